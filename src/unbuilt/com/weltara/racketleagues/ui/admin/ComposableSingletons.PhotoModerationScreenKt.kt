/*
 * Holds fixed composable lambdas for the photo moderation screen. Some are RowScope button labels
 * localized through tr, and two are placeholder slots for an asynchronous image load.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.weltara.racketleagues.ui.common.tr

object `ComposableSingletons$PhotoModerationScreenKt` {
    internal val photoModerationTryAgainButton: @Composable RowScope.() -> Unit = { Text(tr("common_try_again")) }
    internal val photoModerationRejectButton: @Composable RowScope.() -> Unit = { Text(tr("photo_mod_reject")) }
    internal val photoModerationCancelButton: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
    /**
     * Runs while the image loads and passes true to PreviewPlaceholder. The error slot below
     * passes false, so one composable covers both states.
     */
    internal val photoModerationLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = { PreviewPlaceholder(true) }
    internal val photoModerationErrorPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = { PreviewPlaceholder(false) }
    internal val photoModerationOutlinedRejectButton: @Composable RowScope.() -> Unit = { Text(tr("photo_mod_reject")) }
}
