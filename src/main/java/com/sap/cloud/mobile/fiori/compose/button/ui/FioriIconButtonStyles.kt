package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * This class describes style guidance for the [FioriFilledIconButton], [FioriStandardIconButton],
 * [FioriTonalIconButton], and [FioriColoredIconButton] icon button variants. To use them, see
 * [FioriIconButtonDefaults.colors].
 *
 */
abstract class FioriIconButtonStyles (
    private val containerSize: Dp,
    private val iconSize: Dp,
    private val outerVerticalPadding: Dp,
    private val innerVerticalPadding: Dp,
    private val outerHorizontalPadding: Dp
) {

    /** Represents the container's dimension of the button. */
    @Composable
    internal fun containerSize(): State<Dp> = rememberUpdatedState(containerSize)

    /** Represents the icon's dimension of the button. */
    @Composable
    internal fun iconSize(): State<Dp> = rememberUpdatedState(iconSize)

    /** Represents the outer vertical padding of the button. */
    @Composable
    internal fun outerVerticalPadding(): State<Dp> = rememberUpdatedState(outerVerticalPadding)

    /** Represents the inner vertical padding of the button. */
    @Composable
    internal fun innerVerticalPadding(): State<Dp> = rememberUpdatedState(innerVerticalPadding)

    /** Represents the outer horizontal padding of the button. */
    @Composable
    internal fun outerHorizontalPadding(): State<Dp> = rememberUpdatedState(outerHorizontalPadding)

}
