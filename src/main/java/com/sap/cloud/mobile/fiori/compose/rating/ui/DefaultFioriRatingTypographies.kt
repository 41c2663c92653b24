/*
 * Holds one label text style and exposes it as composable State.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

internal class DefaultFioriRatingTypographies(
    val labelTextStyle: TextStyle
) : FioriRatingTypographies {
    @Composable
    override fun labelStyle(): State<TextStyle> {
        // The remembered State is reused across recompositions and refreshed on each call.
        return rememberUpdatedState(labelTextStyle)
    }
}
