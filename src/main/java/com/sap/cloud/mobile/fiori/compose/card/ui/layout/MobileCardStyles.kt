package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Card elevation and shape are returned as State, so readers recompose when the values change.
 */
interface MobileCardStyles {
    /**
     * Returns the current card elevation tokens in an [State].
     */
    @Composable
    fun elevation(): State<Dp>

    /**
     * Returns the current card shape tokens in an [State].
     */
    @Composable
    fun shape(): State<Shape>
}
