package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Defaults used in [FioriButtonFont].
 *
 * @param labelFont The label font of the button.
 */
class DefaultFioriButtonFont(val labelFont: TextStyle) : FioriButtonFont {

    @Composable
    override fun labelFont(): State<TextStyle> {
        return rememberUpdatedState(labelFont)
    }
}
