package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Represents the text style of different parts of the footer.
 */
interface PersistentFooterTextStyles {
    /**
     * The text style of primary button.
     */
    @Composable
    fun buttonPrimaryTextStyle(): State<TextStyle>

    /**
     * The text style of secondary button.
     */
    @Composable
    fun buttonSecondaryTextStyle(): State<TextStyle>

    /**
     * The text style of tertiary button.
     */
    @Composable
    fun buttonTertiaryTextStyle(): State<TextStyle>

    /**
     * The text style of helper text.
     */
    @Composable
    fun helperTextStyle(): State<TextStyle>
}
