package com.weltara.racketleagues.ui.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

/** Label content for the paywall's sign-out text button. */
internal val signOutLabel: @Composable RowScope.() -> Unit = {
    Text(tr("paywall_sign_out"))
}
