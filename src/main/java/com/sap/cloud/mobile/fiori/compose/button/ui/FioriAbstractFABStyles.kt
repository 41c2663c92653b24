package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Fiori FloatingActionButton styles contains sizes and layout info about Fiori FloatingActionButton.
 * Use these styles to change sizes in the Fiori FloatingActionButton.
 *
 * Fiori FloatingActionButton contains a center button, an optional popup menu which contains sub FloatingActionButtons
 * and actions button.Each Button can have label_text labelText that describes the action of the button.
 *
 * Usage
 *
 * FloatingActionButton
 *
 * FioriFloatingActionButton(
 *     onclick = { },
 *        contentDescription = null.
 *        icon = { Icon(symbol = FioriSymbol.Delete)}
 * ){
 *  Text("Add")
 * }
 *
 * FloatingActionItem
 *
 * FioriFloatingActionItem(onClick = {},
 *        contentDescription = null.
 *        icon = { Icon(symbol = FioriSymbol.Delete)}
 list = listOf(
 *          { FioriFloatingActionSubButton(
 *                      onClick = {},
 *                      contentDescription = null.
 *                      icon = { Icon(symbol = FioriSymbol.Delete) }
 *                )
 *           },
 * Parameters
 *
 * @param containerWidth Base Fiori FloatingActionButton width with icon.
 * @param containerHeight Base Fiori FloatingActionButton height.
 * @param iconSize Fiori FloatingActionButton icon size.
 * @param containerRadius container radius for Fiori FloatingActionButton.
 * @param borderWidth Fiori FloatingActionButton border with.
 * @param borderOffset Fiori FloatingActionButton border offset from container.
 * @param subFABHorizontalPadding Padding between the sub buttons and the main Button.
 * @param enableTooltip Display FloatingActionButton Tooltip on hover
 * @param dragAble Indicates if the floating action button is draggable.
 */
abstract class FioriAbstractFABStyles(
    private val containerWidth: Dp,
    private val containerHeight: Dp,
    private val iconSize: Dp,
    private val containerRadius: Dp,
    private val borderWidth: Dp,
    private val borderOffset: Dp,
    private val subFABHorizontalPadding: Dp,
    private val enableTooltip: Boolean = true,
    private val dragAble: Boolean = false
) {
    /**
     * Each getter must be called during composition. rememberUpdatedState keeps one State per call
     * site and refreshes it to the latest constructor value on every recomposition. Passing a
     * different styles instance therefore updates readers without creating a new State object.
     */
    @Composable
    internal fun containerWidth(): State<Dp> = rememberUpdatedState(containerWidth)

    @Composable
    internal fun containerHeight(): State<Dp> = rememberUpdatedState(containerHeight)

    @Composable
    internal fun iconSize(): State<Dp> = rememberUpdatedState(iconSize)

    @Composable
    internal fun containerRadius(): State<Dp> = rememberUpdatedState(containerRadius)

    @Composable
    internal fun borderWidth(): State<Dp> = rememberUpdatedState(borderWidth)

    @Composable
    internal fun subFABHorizontalPadding(): State<Dp> = rememberUpdatedState(subFABHorizontalPadding)

    @Composable
    internal fun borderOffset(): State<Dp> = rememberUpdatedState(borderOffset)

    /**
     * These getters are internal, so code outside this module can only set the values through the
     * constructor. The tooltip is on when a subclass does not pass enableTooltip.
     */
    @Composable
    internal fun enableTooltip(): State<Boolean> = rememberUpdatedState(enableTooltip)

    /**
     * Dragging stays off unless a subclass passes true for dragAble.
     */
    @Composable
    internal fun dragAble(): State<Boolean> = rememberUpdatedState(dragAble)
}
