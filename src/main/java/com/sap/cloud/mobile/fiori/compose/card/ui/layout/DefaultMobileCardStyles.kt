/*
 * Holds a card's elevation and shape and exposes each as Compose State through
 * rememberUpdatedState, so a composable reading it sees the latest values passed at its call site.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

@Stable
internal class DefaultMobileCardStyles(
    private val elevation: Dp,
    private val shape: Shape,
) : MobileCardStyles {
    @Composable
    override fun elevation(): State<Dp> = rememberUpdatedState(elevation)

    @Composable
    override fun shape(): State<Shape> = rememberUpdatedState(shape)
}
