package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Fiori button styles shape of Fiori button.
 * Use these styles to change the shape in the Fiori button.
 *
 * usage
 *
 * Button(
 *        modifier = modifier,
 *        buttonStyle = ButtonStyle.Primary,
 *        onClick = {},
 *        icon = { Icon(symbol = FioriSymbol.Delete) },
 *        contentDescription = "Delete some objects"
 *    ){
 *  Text("Button")
 * }
 *
 * Parameters
 *
 * @param buttonShape Fiori Button shape.
 *
 */
interface FioriButtonShape {
    /**
     * Call this during composition. Requiring CornerBasedShape rather than any Shape lets callers
     * copy it with other corner sizes.
     */
    @Composable
    fun buttonShape(): State<CornerBasedShape>

}
