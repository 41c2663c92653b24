package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * This class manages the Header typography.
 */
interface FioriHeaderTypography{
    /**
     * Returned as State, so reading composables recompose when the style changes.
     */
    @Composable
    fun headerTypography(): State<TextStyle>
}
