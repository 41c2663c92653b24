package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Contains the geometric style used by [FioriExtendedFloatActionButton].
 *
 * @property containerWidth default width of the container box.
 *
 * @property containerHeight default height of the container box.
 *
 * @property containerRadius radius of the container box.
 *
 * @property iconToLabel the space between icon and Labels of the FAB.
 *
 * @property iconSize default size of the icon ImageVector
 *
 * @property borderWidth the border added for FAB and SubFABs when focused.
 *
 * @property borderOffset the space between FAB container and the FAB's border.
 *
 * @property startPadding the space between start edge of the FAB and its label.
 *
 * @property endPadding the space between end edge of the FAB and its label.
 *
 * @property subFABHorizontalPadding horizontal space between
 * FAB container and subFABs. subFABs' is centered vertically with the FAB and placed
 * on the start of the FAB by default.
 *
 * @property enableTooltip specify if this FAB should show a tooltip
 * when it's long pressed or hovered , default value is true.
 *
 * @property dragAble specify if this FAB can be dragged on UI, default value is false.
 *
 */
@Suppress("ACTUAL_WITHOUT_EXPECT")
class FioriExtendedFABStyles(
    containerWidth: Dp,
    containerHeight: Dp,
    iconSize: Dp,
    containerRadius: Dp,
    borderWidth: Dp,
    borderOffset: Dp,
    subFABHorizontalPadding: Dp,
    enableTooltip: Boolean,
    dragAble: Boolean,
    private val iconToLabel: Dp,
    private val startPadding: Dp,
    private val endPadding: Dp,
) : FioriAbstractFABStyles(
    containerWidth = containerWidth,
    containerHeight = containerHeight,
    iconSize = iconSize,
    containerRadius = containerRadius,
    borderWidth = borderWidth,
    borderOffset = borderOffset,
    subFABHorizontalPadding = subFABHorizontalPadding,
    enableTooltip = enableTooltip,
    dragAble = dragAble
) {
    /**
     * the space between icon and Labels of the FAB.
     */
    @Composable
    internal fun iconToLabel(): State<Dp> = rememberUpdatedState(iconToLabel)

    /**
     * the space between start edge of the FAB and its label.
     */
    @Composable
    internal fun startPadding(): State<Dp> = rememberUpdatedState(startPadding)

    /**
     * the space between end edge of the FAB and its label.
     */
    @Composable
    internal fun endPadding(): State<Dp> = rememberUpdatedState(endPadding)
}
