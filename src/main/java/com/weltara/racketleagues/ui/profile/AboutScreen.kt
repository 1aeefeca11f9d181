/*
 * Builds one scrollable About page as a single Compose column: a back chip, the title and
 * localized texts, a version line, and then help, legal and maker sections. Each chip in those
 * sections passes a fixed link to openUrlInBrowser. Apart from the scroll position, nothing is
 * kept in state. Every label except the app name, the maker heading and the maker's link text
 * comes from tr. The accent colour passed in tints the chips, the title and the tagline.
 */
package com.weltara.racketleagues.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.currentAppVersionCode
import com.weltara.racketleagues.ui.common.openUrlInBrowser
import com.weltara.racketleagues.ui.common.tr

/** About page: app name and version, help and legal links opened in the browser,
 *  a `mailto:` contact link and the maker's site. */
@Composable
fun AboutScreen(accent: Color, onBack: () -> Unit) {
    // verticalScroll comes before padding, so the 16 dp inset belongs to the scrolled content and
    // moves with it instead of staying fixed around the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The back chip does no navigation itself; it only calls onBack, so the caller decides
        // where the user returns.
        AccentChip("‹ ${tr("common_back")}", accent, onClick = onBack)
        PageTitle(tr("profile_about_title"), accent = accent)

        Text("Racket Leagues", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(
            tr("about_tagline"),
            color = accent,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
        Text(tr("about_strapline"), style = MaterialTheme.typography.bodyMedium)
        Text(
            tr("about_made_by"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Int.MAX_VALUE means the version code could not be determined.
        val versionCode = currentAppVersionCode()
        // A real version code such as 42 is passed to tr as the format argument of
        // about_version_code; only the sentinel value switches to the about_version_unknown text.
        Text(
            if (versionCode != Int.MAX_VALUE) tr("about_version_code", versionCode)
            else tr("about_version_unknown"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )

        HorizontalDivider()
        Text(tr("about_section_help"), style = MaterialTheme.typography.titleMedium)
        // The chips in the help, legal and maker sections fill the width, so every link is a tap
        // target of the same size, and each click just forwards its fixed link.
        AccentChip(
            tr("about_user_guide"), accent,
            onClick = { openUrlInBrowser("https://sportsapp.example/web/guide.html") },
            modifier = Modifier.fillMaxWidth(),
        )
        AccentChip(
            tr("about_support"), accent,
            onClick = { openUrlInBrowser("https://sportsapp.example/web/support.html") },
            modifier = Modifier.fillMaxWidth(),
        )
        // The contact chip passes a mailto: link through the same helper used for web pages
        // instead of making a separate mail call.
        AccentChip(
            tr("about_email_us"), accent,
            onClick = { openUrlInBrowser("mailto:info@sportsapp.example") },
            modifier = Modifier.fillMaxWidth(),
        )

        HorizontalDivider()
        Text(tr("about_section_legal"), style = MaterialTheme.typography.titleMedium)
        AccentChip(
            tr("about_privacy"), accent,
            onClick = { openUrlInBrowser("https://sportsapp.example/web/privacy.html") },
            modifier = Modifier.fillMaxWidth(),
        )
        AccentChip(
            tr("about_terms"), accent,
            onClick = { openUrlInBrowser("https://sportsapp.example/web/terms.html") },
            modifier = Modifier.fillMaxWidth(),
        )

        HorizontalDivider()
        Text("Northwind Studio", style = MaterialTheme.typography.titleMedium)
        AccentChip(
            "northwind-studio.example", accent,
            onClick = { openUrlInBrowser("https://northwind-studio.example") },
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            tr("about_copyright_line"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
