package com.sap.cloud.mobile.fiori.compose.switch_.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Represents the font used in a switch in different states.
 */

public interface FioriSwitchFonts {
    /**
     * Represents the font for the [FioriSwitch] Text Toggle message part.
     */
    @Composable
    public fun messageFont(): State<TextStyle>
    /**
     * Represents the font for the [FioriSwitch] Slide toggle Helper message.
     */
    @Composable
    public fun helperMessageFont(): State<TextStyle>
    /**
     * Represents the font for the [FioriSwitch] Slide toggle left and right label.
     */
    @Composable
    public fun labelFont(): State<TextStyle>
}
