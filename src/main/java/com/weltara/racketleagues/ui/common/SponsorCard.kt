package com.weltara.racketleagues.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.weltara.racketleagues.api.RacketLeaguesApi
import kotlinx.coroutines.delay

/**
 * Single-sponsor card. Tap opens the sponsor's website in the browser when a URL is set;
 * banner / logo render when present and gracefully fall back to text-only.
 */
@Composable
fun SponsorCard(
  api: com.weltara.racketleagues.api.RacketLeaguesApi,
  sponsorName: String,
  sponsorUrl: String?,
  sponsorLogoUrl: String?,
  sponsorBannerUrl: String?,
  accent: Color,
  modifier: Modifier = Modifier,
) {
  // Blank strings count as absent, so an empty logo or banner falls back to the text-only look.
  val logoUrl = sponsorLogoUrl?.takeIf { it.isNotBlank() }?.let { api.absoluteUploadUrl(it) }
  val bannerUrl = sponsorBannerUrl?.takeIf { it.isNotBlank() }?.let { api.absoluteUploadUrl(it) }
  // A blank URL leaves the card not clickable and hides the visit chip.
  val openUrl = sponsorUrl?.takeIf { it.isNotBlank() }

  // When the sponsor uploaded a banner, overlay text in white for contrast; otherwise fall back to
  // the muted theme background + accent caption.
  val onBanner = bannerUrl != null
  // Clipping comes before the border and banner so the image corners follow the same 14 dp
  // rounding. The muted fill applies only without a banner, because the image covers it.
  Box(
    modifier =
      modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(14.dp))
        .then(
          if (bannerUrl != null) Modifier
          else Modifier.background(Color.White.copy(alpha = 0.06f))
        )
        .border(1.dp, accent.copy(alpha = 0.45f), RoundedCornerShape(14.dp))
        .then(
          if (openUrl != null) Modifier.clickable { openUrlInBrowser(openUrl) } else Modifier
        ),
  ) {
    // Box stacks children in order: banner, then the two scrims, then the text, so the text always
    // draws on top.
    if (bannerUrl != null) {
      val ctx = LocalContext.current
      val bannerRequest = ImageRequest.Builder(ctx).data(bannerUrl).crossfade(true).build()
      // Loading and error draw nothing. onBanner follows the URL, not the load result, so the
      // scrims and white text stay even when the image fails.
      SubcomposeAsyncImage(
        model = bannerRequest,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.matchParentSize(),
        loading = {},
        error = {},
      )
      // Stronger scrim across the whole banner so white text reads against any photo. The
      // vertical gradient adds extra darkening toward the bottom.
      Box(
        modifier =
          Modifier.matchParentSize()
            .background(Color.Black.copy(alpha = 0.45f))
      )
      Box(
        modifier =
          Modifier.matchParentSize()
            .background(
              Brush.verticalGradient(
                listOf(Color.Transparent, Color.Black.copy(alpha = 0.25f))
              )
            )
      )
    }
    // Shared by both layouts so the padding matches with or without a logo.
    val pad = Modifier.padding(horizontal = 14.dp, vertical = 12.dp).fillMaxWidth()
    if (logoUrl != null) {
      // Logo on the left, brand text on the right — keeps the card a compact horizontal row so it
      // doesn't tower when a logo is attached.
      Row(
        modifier = pad,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
      ) {
        // The logo carries the sponsor name for accessibility. The banner above is decorative and
        // has a null description.
        SponsorLogo(logoUrl = logoUrl, contentDescription = sponsorName)
        // Weight gives the text whatever width remains after the 56 dp logo and the 12 dp gap.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
          SponsorCaption(accent = accent, align = TextAlign.Start, onBanner = onBanner)
          Text(
            sponsorName,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = sponsorTextColour(onBanner),
          )
          if (openUrl != null) {
            Spacer(Modifier.height(2.dp))
            VisitWebsiteChip(accent = accent, onBanner = onBanner)
          }
        }
      }
    } else {
      // Text-only fallback: vertically stacked brand text + tap-to-open chip.
      Column(
        modifier = pad,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp),
      ) {
        SponsorCaption(accent = accent, align = TextAlign.Center, onBanner = onBanner)
        Text(
          sponsorName,
          style = MaterialTheme.typography.titleMedium,
          fontWeight = FontWeight.SemiBold,
          color = sponsorTextColour(onBanner),
          textAlign = TextAlign.Center,
        )
        if (openUrl != null) {
          Spacer(Modifier.height(2.dp))
          VisitWebsiteChip(accent = accent, onBanner = onBanner)
        }
      }
    }
  }
}

@Composable
private fun SponsorLogo(logoUrl: String, contentDescription: String) {
  // The white tile keeps logos readable in dark theme and over banners.
  Box(
    modifier =
      Modifier.size(56.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(Color.White),
    contentAlignment = Alignment.Center,
  ) {
    val ctx = LocalContext.current
    val request = ImageRequest.Builder(ctx).data(logoUrl).crossfade(true).build()
    SubcomposeAsyncImage(
      model = request,
      contentDescription = contentDescription,
      contentScale = ContentScale.Fit,
      modifier = Modifier.padding(4.dp),
      loading = {},
      error = {},
    )
  }
}

/**
 * Colour for primary sponsor text: white over a banner, otherwise the Material theme's
 * onSurface so light/dark both work.
 */
@Composable
private fun sponsorTextColour(onBanner: Boolean): Color =
  if (onBanner) Color.White else MaterialTheme.colorScheme.onSurface

@Composable
private fun SponsorCaption(
  accent: Color,
  align: TextAlign,
  onBanner: Boolean,
) {
  Text(
    tr("sponsor_card_partnership"),
    style = MaterialTheme.typography.labelSmall,
    color = if (onBanner) Color.White.copy(alpha = 0.9f) else accent,
    textAlign = align,
  )
}

@Composable
private fun VisitWebsiteChip(accent: Color, onBanner: Boolean) {
  Text(
    tr("sponsor_card_visit_website"),
    style = MaterialTheme.typography.labelMedium,
    color = if (onBanner) Color.White else accent,
    fontWeight = FontWeight.SemiBold,
  )
}

/**
 * Sponsor card with a one-shot show window. The card appears immediately and
 * vanishes after 5 s; once hidden the dismissal is persisted via
 * [com.weltara.racketleagues.api.RacketLeaguesApi.markSponsorCardDismissed] so it won't return
 * on subsequent visits to the owning screen. If the card was already dismissed, the composable
 * collapses to nothing on the first frame.
 */
@Composable
fun DismissibleSponsorCard(
  api: com.weltara.racketleagues.api.RacketLeaguesApi,
  sponsorName: String,
  sponsorUrl: String?,
  sponsorLogoUrl: String?,
  sponsorBannerUrl: String?,
  accent: Color,
  modifier: Modifier = Modifier,
) {
  // Read once per entry into composition, so the mark below doesn't flip this value mid-show; the
  // card leaves through the exit animation instead of this early return.
  val alreadyDismissed = remember { api.isSponsorCardDismissed() }
  if (alreadyDismissed) return
  var visible by remember { mutableStateOf(true) }
  // Keyed on Unit, so the timer starts once per entry into composition. If the card leaves
  // composition within the 5 s, the coroutine is cancelled, nothing is persisted, and the card
  // shows again next time.
  LaunchedEffect(Unit) {
    kotlinx.coroutines.delay(5_000L)
    // Persisted before hiding. No suspension point lies between the two steps, so a hidden card
    // has always been marked.
    api.markSponsorCardDismissed()
    visible = false
  }
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn() + expandVertically(),
    exit = fadeOut() + shrinkVertically(),
  ) {
    SponsorCard(
      api = api,
      sponsorName = sponsorName,
      sponsorUrl = sponsorUrl,
      sponsorLogoUrl = sponsorLogoUrl,
      sponsorBannerUrl = sponsorBannerUrl,
      accent = accent,
      modifier = modifier,
    )
  }
}
