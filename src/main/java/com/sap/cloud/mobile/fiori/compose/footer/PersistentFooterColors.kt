package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Represents the color of the footer parts.
 */
interface PersistentFooterColors {
    /**
     * The container color of the footer style.
     */
    @Composable
    fun containerColor(): State<Color>

    /**
     * The divider color of the footer style.
     */
    @Composable
    fun dividerColor(): State<Color>

    /**
     * The helper text color of the footer style.
     */
    @Composable
    fun helperTextColor(): State<Color>
}
