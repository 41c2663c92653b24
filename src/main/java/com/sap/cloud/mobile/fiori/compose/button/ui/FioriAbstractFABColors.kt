/*
 * Holds a fixed set of floating action button colors for normal, sub, disabled, focus and tooltip
 * use, and hands each to composables as State through rememberUpdatedState. Subclasses supply the
 * colors through the constructor, and callers read them through the accessors during composition.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The colors are private and immutable, so the internal composable accessors below are the only
 * way to read them.
 */
abstract class FioriAbstractFABColors(
    private val containerColor: Color,
    private val contentColor: Color,
    private val subContainerColor: Color,
    private val subContentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color,
    private val focusBackgroundColor: Color,
    private val focusBorderColor: Color,
    private val tooltipContentColor: Color,
    private val tooltipBackgroundColor: Color,
) {
    /**
     * rememberUpdatedState keeps one State object across recompositions and writes the latest
     * color into it, so lambdas that captured the State see current values.
     */
    @Composable
    internal fun containerColor(): State<Color> = rememberUpdatedState(containerColor)

    @Composable
    internal fun contentColor(): State<Color> = rememberUpdatedState(contentColor)

    @Composable
    internal fun subContainerColor(): State<Color> = rememberUpdatedState(subContainerColor)

    @Composable
    internal fun subContentColor(): State<Color> = rememberUpdatedState(subContentColor)

    @Composable
    internal fun disabledContainerColor(): State<Color> = rememberUpdatedState(disabledContainerColor)

    @Composable
    internal fun disabledContentColor(): State<Color> = rememberUpdatedState(disabledContentColor)

    @Composable
    internal fun focusBackgroundColor(): State<Color> = rememberUpdatedState(focusBackgroundColor)

    @Composable
    internal fun focusBorderColor(): State<Color> = rememberUpdatedState(focusBorderColor)

    @Composable
    internal fun tooltipContentColor(): State<Color> = rememberUpdatedState(tooltipContentColor)

    @Composable
    internal fun tooltipBackgroundColor(): State<Color> = rememberUpdatedState(tooltipBackgroundColor)
}
