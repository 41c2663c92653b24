package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colors defining the appearance of Fiori Mobile Card instance.
 *
 * @see MobileCardDefaults.colors
 */
public interface MobileCardColors {

    /**
     * Card container color.
     */
    @Composable
    public fun containerColor(): State<Color>

    /**
     * Content color.
     */
    @Composable
    public fun contentColor(): State<Color>

    /**
     * Counter text color.
     */
    @Composable
    public fun counterColor(): State<Color>

    /**
     * Critical status color.
     */
    @Composable
    public fun criticalColor(): State<Color>

    /**
     * Description text color.
     */
    @Composable
    public fun descriptionColor(): State<Color>

    /**
     * Informative status color.
     */
    @Composable
    public fun informativeColor(): State<Color>

    /**
     * Media content title text color.
     */
    @Composable
    public fun mediaTitleColorT1(): State<Color>

    /**
     * Media content title text color for light backgrounds
     */
    @Composable
    public fun mediaTitleColorT5(): State<Color>

    /**
     * Negative status color.
     */
    @Composable
    public fun negativeColor(): State<Color>

    /**
     * Neutral status color.
     */
    @Composable
    public fun neutralColor(): State<Color>

    /**
     * Positive status color.
     */
    @Composable
    public fun positiveColor(): State<Color>

    /**
     * Subtitle text color.
     */
    @Composable
    public fun subtitleColor(): State<Color>

    /**
     * Title text color.
     */
    @Composable
    public fun titleColor(): State<Color>
}
