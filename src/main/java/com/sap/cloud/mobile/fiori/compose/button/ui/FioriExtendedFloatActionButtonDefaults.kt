package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Factories for the colors, text styles and geometry of FioriExtendedFloatActionButton. The color
 * and text factories are Composable because their defaults read
 * MaterialTheme.fioriHorizonAttributes, so the values follow whatever theme is current where they
 * are called. In both color factories the sub colors default to the same theme tokens as the main
 * container and content colors, so subFABs match the FAB unless a caller overrides them. Disabled
 * colors default to Color.Unspecified. secondaryColors changes only the container, sub and label
 * colors; it keeps the primary focus background (sapFioriColorS2 at 0.12 alpha) and the primary
 * tooltip colors. Both color factories pass their arguments by position in the order the
 * FioriExtendedFABColors constructor declares them. That order is not the order of the factory
 * parameters, and every argument is a Color, so swapping two of them still compiles and silently
 * shows the wrong color.
 */
object FioriExtendedFloatActionButtonDefaults {
    /**
     * Creates the default primary Colors for [FioriExtendedFloatActionButton].
     *
     * @param containerColor the default container color of the FAB and all subFABs,
     * if it's not the disabled state.
     *
     * @param contentColor the default content color of the FAB and all subFABs,
     * if it's not the disabled state.
     *
     * @param subContainerColor the default container color of the subFABs only,
     * if it's not the disabled state, if not set, then will use [FioriExtendedFABColors.containerColor] as default.
     *
     * @param subContentColor the default content color of the subFABs only,
     * if it's not the disabled state, if not set, then will use [FioriExtendedFABColors.contentColor] as default.
     *
     * @param disabledContentColor the content color of the FAB and all subFABs when disabled.
     *
     * @param disabledContainerColor the container color of the FAB and all subFABs when disabled.
     *
     * @param labelColor the color of text of the Labels next to FAB and all subFABs.
     *
     * @param focusBackgroundColor the container color for the FAB and all subFABs when focused.
     *
     * @param tooltipBackgroundColor the container color of tooltip.
     *
     * @param tooltipContentColor the content color of tooltip.
     *
     * @param focusBorderColor the border color for the FAB and all subFABs when focused.
     */
    @Composable
    fun primaryColors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        subContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        subContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        focusBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2.copy(0.12F),
        tooltipBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        tooltipContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        focusBorderColor: Color = defaultFABBorderColor()
    ): FioriExtendedFABColors =
        FioriExtendedFABColors(
            containerColor,
            contentColor,
            disabledContainerColor,
            disabledContentColor,
            focusBackgroundColor,
            focusBorderColor,
            subContainerColor,
            subContentColor,
            tooltipContentColor,
            tooltipBackgroundColor,
            labelColor,
        )

    /**
     * Creates the default secondary Colors for [FioriExtendedFloatActionButton].
     *
     * @param containerColor the default container color of the FAB and all subFABs,
     * if it's not the disabled state.
     *
     * @param contentColor the default content color of the FAB and all subFABs,
     * if it's not the disabled state.
     *
     * @param subContainerColor the default container color of the subFABs only,
     * if it's not the disabled state, if not set, then will use [FioriExtendedFABColors.containerColor] as default.
     *
     * @param subContentColor the default content color of the subFABs only,
     * if it's not the disabled state, if not set, then will use [FioriExtendedFABColors.contentColor] as default.
     *
     * @param disabledContentColor the content color of the FAB and all subFABs when disabled.
     *
     * @param disabledContainerColor the container color of the FAB and all subFABs when disabled.
     *
     * @param labelColor the color of text of the Labels next to FAB and all subFABs.
     *
     * @param focusBackgroundColor the container color for the FAB and all subFABs when focused.
     *
     * @param tooltipBackgroundColor the container color of tooltip.
     *
     * @param tooltipContentColor the content color of tooltip.
     *
     * @param focusBorderColor the border color for the FAB and all subFABs when focused.
     */
    @Composable
    fun secondaryColors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        subContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        focusBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2.copy(0.12F),
        tooltipBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        tooltipContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        focusBorderColor: Color = defaultFABBorderColor()
    ): FioriExtendedFABColors =
        FioriExtendedFABColors(
            containerColor,
            contentColor,
            disabledContainerColor,
            disabledContentColor,
            focusBackgroundColor,
            focusBorderColor,
            subContainerColor,
            subContentColor,
            tooltipContentColor,
            tooltipBackgroundColor,
            labelColor,
        )

    /**
     * Creates a [FioriExtendedFABTextStyles] that represents Text styles used by the
     * [FioriExtendedFloatActionButton].
     *
     * @param labelTextStyle the [TextStyle] that will be applied to all the
     * Labels next to FAB and all subFABs.
     *
     * @param tooltipTextStyle the text style of tooltip.
     */
    @Composable
    fun textStyles(
        labelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        tooltipTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(fontSize = 12.sp),
    ): FioriExtendedFABTextStyles =
        FioriExtendedFABTextStyles(
            labelTextStyle,
            tooltipTextStyle,
        )

    /**
     * Creates a [FioriExtendedFABStyles] that represents default geometric styles used by
     * [FioriExtendedFloatActionButton].
     *
     * @param iconSize default size of the icon ImageVector
     *
     * @param containerWidth default width of the container box.
     *
     * @param containerHeight default height of the container box.
     *
     * @param containerRadius radius of the container box.
     *
     * @param iconToLabel the space between icon and Labels of the FAB.
     *
     * @param startPadding the space between start edge of the FAB and its label.
     *
     * @param endPadding the space between end edge of the FAB and its label.
     *
     * @param borderWidth the border added for FAB and SubFABs when focused.
     *
     * @param borderOffset the space between FAB container and the FAB's border.
     *
     * @param subFABHorizontalPadding horizontal space between
     * FAB container and subFABs. subFABs' is centered vertically with the FAB and placed
     * on the start of the FAB by default.
     *
     * @param enableTooltip specify if this FAB should show a tooltip
     * when it's long pressed or hovered , default value is true.
     *
     * @param dragAble specify if this FAB can be dragged on UI, default value is false.
     *
     */
    @Composable
    fun styles(
        iconSize: Dp = 24.dp,
        containerWidth: Dp = 56.dp,
        containerHeight: Dp = 56.dp,
        containerRadius: Dp = 16.dp,
        iconToLabel: Dp = 12.dp,
        startPadding: Dp = 16.dp,
        endPadding: Dp = 20.dp,
        borderWidth: Dp = 3.dp,
        borderOffset: Dp = 2.dp,
        subFABHorizontalPadding: Dp = 16.dp,
        enableTooltip: Boolean = true,
        dragAble: Boolean = false
    ):FioriExtendedFABStyles {
        // Named arguments are used because all the geometry values are Dp, so a positional mix-up
        // would compile without warning. This also lets the factory list iconSize first while the
        // constructor lists containerWidth first. With the defaults the FAB container is 56 by 56
        // dp with a 16 dp corner radius and a 24 dp icon. The label has 16 dp on the start side,
        // 12 dp from the icon and 20 dp on the end side. Focus draws a 3 dp border set 2 dp away
        // from the container.
        return FioriExtendedFABStyles(
            containerWidth = containerWidth,
            containerHeight = containerHeight,
            iconSize = iconSize,
            containerRadius = containerRadius,
            iconToLabel = iconToLabel,
            startPadding = startPadding,
            endPadding = endPadding,
            borderWidth = borderWidth,
            borderOffset = borderOffset,
            enableTooltip = enableTooltip,
            subFABHorizontalPadding = subFABHorizontalPadding,
            dragAble = dragAble,
        )
    }
}
