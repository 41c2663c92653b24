package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Fiori Button text styles contain label font of Fiori Button.
 * Use these styles to change the label text styles in the Fiori Button.
 *
 * Usage
 *
 * Button(
 *        modifier = modifier,
 *        buttonStyle = ButtonStyle.Primary,
 *        onClick = { },
 *        icon = { Icon(symbol = FioriSymbol.Delete) }
 *    ) {
 *        Text("Delete")
 *    }
 *
 * Button(
 *        modifier = modifier,
 *        buttonStyle = ButtonStyle.Tertiary,
 *        onClick = {
 *        },
 *        icon = { Icon(symbol = FioriSymbol.Delete) }
 *    )
 *
 *
 * Parameters
 *
 * @param labelFont Fiori Button label font.
 *
 */
interface FioriButtonFont {
    /**
     * Call this during composition. Returning State lets the label restyle when the implementation
     * supplies a different TextStyle.
     */
    @Composable
    fun labelFont(): State<TextStyle>
}
