package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Fiori FloatingActionButton text styles contains label_text label_text font of Fiori FloatingActionButton.
 * Use these styles to change the label_text styles in the Fiori FloatingActionButton.
 *
 * Fiori FloatingActionButton contains a center button, an optional popup menu which contains sub FloatingActionButtons and actions button.
 * Each Button can have label_text labelText that describes the action of the button.
 *
 * Usage
 *
 * FloatingActionButton
 *
 * FioriFloatingActionButton(
 *     onclick = { },
 *        contentDescription = null.
 *        icon = { Icon(icon = FioriSymbol.Delete)}
 * |){
 *  val { Text("Add")}
 * }
 * FloatingActionItem
 *
 * FioriFloatingActionItem(onClick = {},
 *        contentDescription = null.
 *        icon = { Icon(icon = FioriSymbol.Delete)}
 list = listOf(
 *          { FioriFloatingActionSubButton(
 *                      onClick = {},
 *                      contentDescription = null.
 *                      icon = { Icon(icon = FioriSymbol.Delete) }
 *                )
 *           },
 *
 * Parameters
 *
 * @param labelTextStyle Fiori FloatingActionButton label_text label_text font.
 * @param tooltipTextStyle Fiori FloatingActionButton tooltip font.
 *
 */
abstract class FioriAbstractFABTextStyles (
    private val labelTextStyle: TextStyle,
    private val tooltipTextStyle: TextStyle
){

    /**
     * Call this during composition. The State is remembered per call site and refreshed to this
     * instance's style on each recomposition, so passing a different styles object restyles the
     * label without recreating the State.
     */
    @Composable
    internal fun labelTextStyle(): State<TextStyle> = rememberUpdatedState(labelTextStyle)

    /**
     * Only this module can read the tooltip style; subclasses supply it through the constructor.
     */
    @Composable
    internal fun tooltipTextStyle(): State<TextStyle> = rememberUpdatedState(tooltipTextStyle)
}
