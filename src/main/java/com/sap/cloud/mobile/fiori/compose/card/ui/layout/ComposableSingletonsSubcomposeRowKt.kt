/*
 * Holds one empty composable lambda, kept as a single shared instance.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSubcomposeRowKt {
  internal val `lambda-1`: @Composable () -> Unit = {}
}
