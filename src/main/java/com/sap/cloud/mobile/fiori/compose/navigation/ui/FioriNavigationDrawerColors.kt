package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colors used by [FioriNavigationDrawer] to style the drawer.
 */
interface FioriNavigationDrawerColors {
    /**
     * Represents the background color of the drawer.
     */

    @Composable
    fun containerColor(): State<Color>

    /**
     * Colors come back as State so a composable reading them recomposes when the color changes.
     */
    @Composable
    fun detailsTextColor(): State<Color>

    /**
     * FioriDrawerDefaults.colors gives headline and name the same default token, T1.
     */
    @Composable
    fun headlineTextColor(): State<Color>

    @Composable
    fun nameTextColor(): State<Color>

    /**
     * Represents the color of the scrim that obscures content when the drawer is open
     */

    @Composable
    fun scrimColor(): State<Color>

    /**
     * Represents the color of the section header text shown in the drawer
     */
    @Composable
    fun sectionHeaderTextColor(): State<Color>
}
