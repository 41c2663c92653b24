package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface FioriAvatarColors {

    /**
     * Border color of the avatar, specific for each shapes.
     *
     */
    @Composable
    fun borderColor(): Color

    /**
     * Text color in the avatar.
     *
     */
    @Composable
    fun textColor(): Color

    /**
     * Background color of the Avatar.
     *
     */
    @Composable
    fun backgroundColor(): Color

    /**
     * Background color of the display number avatar stack.
     *
     */
    @Composable
    fun displayNumberAvatarStackBackgroundColor(): Color

    /**
     * Text color of the display number avatar stack.
     *
     */
    @Composable
    fun displayNumberAvatarStackTextColor(): Color

    /**
     * Background color of each text avatar.
     *
     */
    @Composable
    fun textAvatarBackgroundColor(): Color

    /**
     * Color of the badge.
     *
     */
    @Composable
    fun badgeColor(): Color

    /**
     * Border color of the badge.
     *
     */
    @Composable
    fun badgeBorderColor(): Color

}
