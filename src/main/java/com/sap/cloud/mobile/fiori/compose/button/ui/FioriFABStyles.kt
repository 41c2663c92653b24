package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Contains the default fixed styles used by [FioriFloatActionButton]
 *
 * @property containerWidth default width of the container box.
 *
 * @property containerHeight default height of the container box.
 *
 * @property iconSize default size of the icon ImageVector
 *
 * @property containerRadius radius of the container box.
 *
 * @property borderWidth the border added for FAB and SubFABs when focused.
 *
 * @property borderOffset the space between FAB container and the FAB's border.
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
class FioriFABStyles(
    containerWidth: Dp,
    containerHeight: Dp,
    iconSize: Dp,
    containerRadius: Dp,
    borderWidth: Dp,
    borderOffset: Dp,
    subFABHorizontalPadding: Dp,
    enableTooltip: Boolean,
    dragAble: Boolean,
    private val enableSubTooltip: Boolean = true,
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
     * Whether the sub-FABs show their tooltips.
     */
    @Composable
    internal fun enableSubTooltip(): State<Boolean> = rememberUpdatedState(enableSubTooltip)
}
