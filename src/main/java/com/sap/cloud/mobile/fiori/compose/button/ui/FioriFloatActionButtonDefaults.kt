package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

object FioriFloatActionButtonDefaults {

    /**
     *  Creates a [FioriFABColors] that represents standard colors for the Fiori Float Action Button
     *  @param containerColor The default color of this FAB
     *  @param contentColor The color of the label or icon inside of the FAB
     *  @param pressedContainerColor The color of the FAB's container when the FAB is expanded
     *  @param pressedContentColor The color of the extended FAB's content when the FAB is expanded
     *  @param disabledContainerColor The color of the FAB's container when the FAB is disabled
     *  @param disabledContentColor The color of the FAB's content when the FAB is disabled
     *  @param rippleColor The color of the ripple which will be shown when the FAB is pressed
     *  @param borderColor The color of the border
     *  @param focusContentColor The color of the FAB content when the button is focused
     *  @param focusContainerColor The color of the FAB background when the FAB is focused
     */

    @Composable
    fun primaryColors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        subContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        subContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        focusBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2.copy(0.12F),
        tooltipBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        tooltipContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        focusBorderColor: Color = defaultFABBorderColor()
    ): FioriFABColors = FioriFABColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        focusBackgroundColor = focusBackgroundColor,
        focusBorderColor = focusBorderColor,
        subContentColor = subContentColor,
        subContainerColor = subContainerColor,
        tooltipContentColor = tooltipContentColor,
        tooltipBackgroundColor = tooltipBackgroundColor
    )

    /**
     *  Creates a [FioriFABColors] with the secondary colors of the Fiori Float Action Button
     *  (also the colors of the sub-FABs, which pass the main FAB's sub colors as the first two).
     */
    @Composable
    fun secondaryColors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        subContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        focusBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2.copy(0.12F),
        tooltipBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        tooltipContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        focusBorderColor: Color = defaultFABBorderColor()
    ): FioriFABColors = primaryColors(
        containerColor, contentColor, subContainerColor, subContentColor, disabledContainerColor,
        disabledContentColor, focusBackgroundColor, tooltipBackgroundColor, tooltipContentColor, focusBorderColor
    )

    /**
     *  Creates a [FioriFABColors] with the accent colors of the Fiori Float Action Button.
     */
    @Composable
    fun accentColors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
    ): FioriFABColors = primaryColors(
        containerColor = containerColor, contentColor = contentColor,
        subContainerColor = containerColor, subContentColor = contentColor
    )

    /**
     *  Creates a [FioriFABTextStyles] with the fonts of the Fiori Float Action Button's label and tooltip
     */
    @Composable
    fun textStyles(
        labelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        tooltipTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(fontSize = 12.sp),
    ): FioriFABTextStyles = FioriFABTextStyles(labelTextStyle, tooltipTextStyle)

    /**
     *  Creates a [FioriFABStyles] with the sizes of the Fiori Float Action Button; [getPadding]
     *  replaces values left at these defaults with the sizes of the small, large and extended FAB.
     *  @param enableSubTooltip whether the sub-FABs show their tooltips
     */
    @Composable
    fun styles(
        iconSize: Dp = 24.dp,
        containerWidth: Dp = 56.dp,
        containerHeight: Dp = 56.dp,
        containerRadius: Dp = 16.dp,
        borderWidth: Dp = 3.dp,
        borderOffset: Dp = 2.dp,
        subFABHorizontalPadding: Dp = 16.dp,
        enableTooltip: Boolean = true,
        enableSubTooltip: Boolean = true,
        dragAble: Boolean = false
    ): FioriFABStyles = FioriFABStyles(
        containerWidth = containerWidth,
        containerHeight = containerHeight,
        iconSize = iconSize,
        containerRadius = containerRadius,
        borderWidth = borderWidth,
        borderOffset = borderOffset,
        subFABHorizontalPadding = subFABHorizontalPadding,
        enableTooltip = enableTooltip,
        dragAble = dragAble,
        enableSubTooltip = enableSubTooltip
    )
}

@Composable
fun defaultFABBorderColor(): Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
