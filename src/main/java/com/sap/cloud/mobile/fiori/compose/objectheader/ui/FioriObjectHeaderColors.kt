package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a [FioriObjectHeader] and its sub-components in different states.
 *  See [FioriObjectHeaderDefaults.colors].
 */
interface FioriObjectHeaderColors {
    // region Header background
    @Composable
    fun backgroundColor(): State<Color>
    // endregion

    // region Title & Subtitle
    @Composable
    fun titleColor(): State<Color>

    /**
     * Colors come back as State, so a composable that reads the value recomposes when an
     * implementation changes it.
     */
    @Composable
    fun subtitleColor(): State<Color>
    // endregion

    // region Avatar
    @Composable
    fun avatarTextColor(): State<Color>

    /**
     * This is the fill behind the avatar's text, and avatarTextColor colors the text drawn on it.
     */
    @Composable
    fun avatarTextBackgroundColor(): State<Color>
    // endregion

    // region Description
    @Composable
    fun descriptionColor(): State<Color>
    // endregion

    // region Tag
    @Composable
    fun tagColor(): State<Color>

    /**
     * Paired with tagColor as the tag's background.
     */
    @Composable
    fun tagBackgroundColor(): State<Color>
    // endregion

    // region Status
    @Composable
    fun statusPositiveColor(): State<Color>

    /**
     * Each status kind, whether positive, critical, negative or neutral, has its own color getter.
     */
    @Composable
    fun statusCriticalColor(): State<Color>

    @Composable
    fun statusNegativeColor(): State<Color>

    @Composable
    fun statusNeutralColor(): State<Color>
    // endregion

    // region Attributes
    @Composable
    fun attributeColor(): State<Color>
    // endregion

    // region Accessory KPI
    @Composable
    fun accessoryKpiColor(): State<Color>

    @Composable
    fun accessoryKpiLabelColor(): State<Color>
    // endregion

    // region Pager indicator
    @Composable
    fun pagerIndicatorColor(): State<Color>
    // endregion

    // region Focus
    @Composable
    fun focusBorderColor(): State<Color>
    // endregion
}
