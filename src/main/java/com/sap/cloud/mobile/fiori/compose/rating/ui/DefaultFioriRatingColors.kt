/*
 * Holds a fixed tint and label color and exposes each one as composable State.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

internal class DefaultFioriRatingColors(
    val tint: Color,
    val labelColor: Color,
) : FioriRatingColors {
    @Composable
    override fun tint(): State<Color> {
        // rememberUpdatedState keeps one State across recompositions and sets its value to the
        // current property each time.
        return rememberUpdatedState(tint)
    }

    @Composable
    override fun labelColor(): State<Color> {
        return rememberUpdatedState(labelColor)
    }
}
