package com.sap.cloud.mobile.fiori.compose.switch_.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * This class can be used to override the default styling of the state message,
 * helper text and label
 */
@Immutable
class DefaultFioriSwitchFonts (
    val messageFont : TextStyle = TextStyle.Default,
    val helperTextFont : TextStyle = TextStyle.Default,
    val labelFont : TextStyle = TextStyle.Default
) : FioriSwitchFonts {

    @Composable
    override fun messageFont(): State<TextStyle> {
        // The same State object survives recomposition and always holds the latest font, so
        // readers pick up a changed style.
        return rememberUpdatedState(messageFont)
    }

    @Composable
    override fun helperMessageFont(): State<TextStyle> {
        // Serves helperTextFont under the interface's helperMessageFont name.
        return rememberUpdatedState(helperTextFont)
    }

    @Composable
    override fun labelFont(): State<TextStyle> {
        return rememberUpdatedState(labelFont)
    }
}
