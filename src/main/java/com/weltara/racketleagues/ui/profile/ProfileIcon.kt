/*
 * Draws a circular player avatar. It shows a remote photo when a URL is given, otherwise a
 * catalogue emoji on its preset colour, otherwise the first letter of the alias. ProfileAvatar
 * chooses the path. The photo path loads through Coil and shows the same icon-or-initials circle
 * while loading and on failure, so a placeholder of identical size and shape always appears.
 */
package com.weltara.racketleagues.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.weltara.racketleagues.ui.common.tr

/**
 * Entries are looked up by exact name. If two entries shared a name, only the earlier one could
 * ever be found. The tennis ball and tennis racket share an emoji and differ only by colour.
 */
val ProfileIconCatalogue: List<ProfileIconPreset> = listOf(
    ProfileIconPreset("tennis_ball",    "icon_label_tennis_ball",    "🎾", Color(0xFFC5E14A)),
    ProfileIconPreset("tennis_racket",  "icon_label_tennis_racket",  "🎾", Color(0xFF4FC3F7)),
    ProfileIconPreset("padel_racket",   "icon_label_padel_racket",   "🏓", Color(0xFFFF8A65)),
    ProfileIconPreset("squash_racket",  "icon_label_squash_racket",  "🥎", Color(0xFF7E57C2)),
    ProfileIconPreset("court",          "icon_label_court",          "🏟️", Color(0xFF66BB6A)),
    ProfileIconPreset("trophy_gold",    "icon_label_trophy_gold",    "🏆", Color(0xFFFFC107)),
    ProfileIconPreset("trophy_silver",  "icon_label_trophy_silver",  "🏆", Color(0xFFB0BEC5)),
    ProfileIconPreset("star_player",    "icon_label_star_player",    "⭐", Color(0xFFFFD54F)),
    ProfileIconPreset("flame",          "icon_label_flame",          "🔥", Color(0xFFFF7043)),
    ProfileIconPreset("lightning",      "icon_label_lightning",      "⚡", Color(0xFFFFEE58)),
    ProfileIconPreset("crown",          "icon_label_crown",          "👑", Color(0xFFF06292)),
    ProfileIconPreset("shield",         "icon_label_shield",         "🛡️", Color(0xFF5C6BC0)),
    ProfileIconPreset("ace",            "icon_label_ace",            "🎯", Color(0xFFEF5350)),
    ProfileIconPreset("net_master",     "icon_label_net_master",     "🕸️", Color(0xFF26A69A)),
)

/**
 * A null name and an unknown name both give null, which the avatar treats as "no preset" and so
 * falls back to initials. Matching is case-sensitive, so "Crown" finds nothing.
 */
fun presetFor(iconName: String?): ProfileIconPreset? =
    iconName?.let { name -> ProfileIconCatalogue.firstOrNull { it.name == name } }

@Composable
fun ProfileAvatar(
    iconName: String?,
    displayAlias: String,
    size: Dp = 56.dp,
    photoUrl: String? = null,
) {
    // Only null skips the photo path. An empty or unreachable URL still goes to the loader and
    // ends in the error slot's fallback.
    if (photoUrl != null) {
        AvatarPhoto(
            photoUrl = photoUrl,
            iconName = iconName,
            displayAlias = displayAlias,
            size = size,
        )
    } else {
        AvatarIconOrInitials(
            iconName = iconName,
            displayAlias = displayAlias,
            size = size,
        )
    }
}

@Composable
private fun AvatarPhoto(
    photoUrl: String,
    iconName: String?,
    displayAlias: String,
    size: Dp,
) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context)
        .data(photoUrl)
        .crossfade(true)
        .build()
    // The loading and error slots reuse the fallback at the same size, so the avatar does not
    // change dimensions as the image arrives. Crop fills the whole circle, and the surfaceVariant
    // background shows through any transparent pixels.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = tr("profile_photo_content_desc", displayAlias),
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        loading = {
            AvatarIconOrInitials(iconName = iconName, displayAlias = displayAlias, size = size)
        },
        error = {
            AvatarIconOrInitials(iconName = iconName, displayAlias = displayAlias, size = size)
        },
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun AvatarIconOrInitials(iconName: String?, displayAlias: String, size: Dp) {
    val preset = presetFor(iconName)
    val bg = preset?.colour ?: MaterialTheme.colorScheme.primaryContainer
    // Only the initials Text reads fg; the emoji Text sets no colour of its own.
    val fg = if (preset != null) Color.Black.copy(alpha = 0.85f)
             else MaterialTheme.colorScheme.onPrimaryContainer
    Box(
        modifier = Modifier.size(size).clip(CircleShape).background(bg),
        contentAlignment = Alignment.Center,
    ) {
        if (preset != null) {
            // Font size follows the avatar's dp value: the default 56.dp gives a 28.sp emoji.
            Text(text = preset.emoji, fontSize = (size.value * 0.5f).sp)
        } else {
            // An empty alias shows "?", and "mia" shows "M". At 56.dp the letter is 23.52.sp.
            val initial = displayAlias.firstOrNull()?.toString()?.uppercase() ?: "?"
            Text(
                text = initial,
                color = fg,
                fontSize = (size.value * 0.42f).sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
