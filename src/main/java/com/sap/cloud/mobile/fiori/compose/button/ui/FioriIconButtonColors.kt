package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Contains the default colors used by a [FioriIconButton] in different
 * states. You can create a custom color for a Fiori IconButton via
 * [IconButtonDefaults.filledColors], [IconButtonDefaults.outlineColors],  [IconButtonDefaults.ghostColors]
 *
 * @param containerColor Container color for this icon button.
 * @param contentColor Content color for this icon button.
 * @param disabledContainerColor Container color for this icon button
 * when disabled.
 *
 * @param disabledContentColor Content color for this icon button when
 * disabled.
 * @param labeledRippleColor ripple color for this icon button when labeled
 * @param iconOnlyRippleColor ripple color for this icon button when icon only
 * @param labelColor label color for this icon button
 * @param disabledLabelColor Content color for the label of this icon button when disabled.
 * @param focusBackgroundColor background color for this icon button when focused
 * @param focusBorderColor border color for this icon button when focused
 */


abstract class FioriIconButtonColors internal constructor(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color,
    private val labeledRippleColor: Color,
    private val iconOnlyRippleColor: Color,
    private val labelColor: Color,
    private val disabledLabelColor: Color,
    private val focusBackgroundColor: Color,
    private val focusBorderColor: Color
) {
    /**
     * rememberUpdatedState keeps one State per call site and writes the latest constructor value
     * into it on every recomposition. Code that captured the State, such as a lambda or an effect,
     * therefore reads the current color, not the one from the first composition. Every getter
     * below follows this rule.
     */
    @Composable
    internal fun containerColor(): State<Color> = rememberUpdatedState(containerColor)

    @Composable
    internal fun contentColor(): State<Color> = rememberUpdatedState(contentColor)

    @Composable
    internal fun disabledContainerColor(): State<Color> = rememberUpdatedState(disabledContainerColor)

    @Composable
    internal fun disabledContentColor(): State<Color> = rememberUpdatedState(disabledContentColor)

    /**
     * There are two ripple colors, one for a labeled button and one for an icon-only button. This
     * class does not choose between them; the caller picks one.
     */
    @Composable
    internal fun labeledRippleColor(): State<Color> = rememberUpdatedState(labeledRippleColor)

    @Composable
    internal fun iconOnlyRippleColor(): State<Color> = rememberUpdatedState(iconOnlyRippleColor)

    @Composable
    internal fun labelColor(): State<Color> = rememberUpdatedState(labelColor)

    @Composable
    internal fun disabledLabelColor(): State<Color> = rememberUpdatedState(disabledLabelColor)

    @Composable
    internal fun focusBackgroundColor(): State<Color> = rememberUpdatedState(focusBackgroundColor)

    @Composable
    internal fun focusBorderColor(): State<Color> = rememberUpdatedState(focusBorderColor)
}
