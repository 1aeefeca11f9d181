package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

// Shared composable content lambdas for the admin override result screen.
object ComposableSingletonsAdminOverrideResultScreen {
    /**
     * The ‹ arrow sits outside tr, so it shows in every locale ahead of the translated common_back
     * text.
     */
    internal val backButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text("‹ ${tr("common_back")}") }
}
