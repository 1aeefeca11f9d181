/*
 * Shows a stateless, vertically centred screen for a signed-in user who has no clubs. It greets
 * them by alias and explains the situation using tr text keys. It then offers three actions in
 * falling emphasis: create a club, join with a code, or sign out. Each button just calls the
 * matching callback it was given.
 */
package com.weltara.racketleagues.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr

@Composable
fun NoClubsScreen(
    displayAlias: String,
    onCreateTap: () -> Unit,
    onJoinTap: () -> Unit,
    onSignOut: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(
            tr("onboarding_welcome_named", displayAlias),
        )
        Text(
            tr("onboarding_no_clubs_body"),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        // Create and join fill the width, while sign out keeps its natural size.
        Button(onClick = onCreateTap, modifier = Modifier.fillMaxWidth()) {
            Text(tr("onboarding_create_club_button"))
        }
        OutlinedButton(onClick = onJoinTap, modifier = Modifier.fillMaxWidth()) {
            Text(tr("onboarding_join_with_code"))
        }
        TextButton(onClick = onSignOut) {
            Text(tr("common_sign_out"))
        }
    }
}
