/*
 * Holds four empty slot lambdas typed for Coil's SubcomposeAsyncImageScope, two taking the Loading
 * state and two taking the Error state.
 */
package com.weltara.racketleagues.ui.common

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import androidx.compose.runtime.Composable

object ComposableSingletonsSponsorCardKt {
  // Loading and error slots render nothing.
  val `lambda-1`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {}

  val `lambda-2`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {}

  /**
   * This second Loading and Error pair has the same content as lambda-1 and lambda-2 but is held
   * as distinct values.
   */
  val `lambda-3`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {}

  val `lambda-4`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {}
}
