package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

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
        pressedContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        pressedContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        rippleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT6,
        focusContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        focusContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        borderColor: Color = defaultFABBorderColor()
    ): FioriFABColors = FioriFABColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        rippleColor = rippleColor,
        borderColor = borderColor,
        pressedContentColor = pressedContentColor,
        pressedContainerColor = pressedContainerColor,
        focusContentColor = focusContentColor,
        focusContainerColor = focusContainerColor
    )

    /**
     *  Creates a [FioriFABColors] that represents standard colors for the Fiori Float Action Button
     *  @param containerColor The default color of this FAB
     *  @param contentColor The color of the label or icon inside of the FAB
     *  @param pressedContainerColor The color of the FAB's container when the FAB is expanded
     *  @param pressedContentColor The color of the extended FAB's content when the FAB is expanded
     *  @param disabledContainerColor The color of the FAB's container when the FAB is disabled
     *  @param disabledContentColor The color of the FAB's content when the FAB is disabled
     *  @param rippleColor The color of the ripple which will be shown when the FAB is pressed
     *  @param borderColor The color of the border of the FAB
     *  @param focusContentColor The color of the FAB content when the button is focused
     *  @param focusContainerColor The color of the FAB background when the FAB is focused
     */
    @Composable
    fun secondaryColors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        pressedContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        pressedContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        rippleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT6,
        focusContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS3,
        focusContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        borderColor: Color = defaultFABBorderColor()
    ): FioriFABColors = FioriFABColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        rippleColor = rippleColor,
        borderColor = borderColor,
        pressedContentColor = pressedContentColor,
        pressedContainerColor = pressedContainerColor,
        focusContentColor = focusContentColor,
        focusContainerColor = focusContainerColor
    )

    /**
     *  Creates a [FioriFABTextStyles] that represents standard fonts for the Fiori Float Action Button's title and caption
     *  @param subtitleStyle The text style of the extended FAB's title
     *  @param captionStyle The text style of the extended FAB's caption
     */
    @Composable
    fun textStyles(
        subtitleStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        captionStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption
    ): FioriFABTextStyles = FioriFABTextStyles(
        subtitleStyle = subtitleStyle,
        captionStyle = captionStyle
    )

    /**
     *  Creates a [FioriFABStyles] that represents standard styles for the Fiori Float Action Button. Pressed size doesn't apply to
     *  extended FAB
     *  @param iconSize The size of the icon displayed on this FAB
     *  @param size The size of the FAB
     *  @param pressedSize The size of the FAB when it is pressed
     *  @param horizontalPadding The padding on the long axis. For example, horizontal padding on short FAB, and vertical padding on tall FAB
     *  @param elevation The elevation of the FAB
     *  @param pressedElevation The elevation of the FAB when the FAB is pressed
     *  @param verticalPadding The padding along the short axis. Vertical padding on short FAB and horizontal padding on tall FAB
     *  @param shown Whether this FAB is shown on the screen. When false, it will not be rendered.
     *  @param extended Indicates whether the FAB is extended (label and icon) or not (icon only)
     */
    @Composable
    fun styles(
        iconSize: Dp = 24.dp,
        size: Dp = 56.dp,
        pressedSize: Dp = 56.dp,
        horizontalPadding: Dp = 16.dp,
        elevation: Dp = 3.dp,
        pressedElevation: Dp = 2.dp,
        verticalPadding: Dp = 16.dp,
        shown: Boolean = true,
        extended: Boolean = false
    ): FioriFABStyles = FioriFABStyles(
        size = size,
        pressedSize = pressedSize,
        iconSize = iconSize,
        horizontalPadding = horizontalPadding,
        elevation = elevation,
        pressedElevation = pressedElevation,
        verticalPadding = verticalPadding,
        shown = shown,
        extended = extended
    )
}

@Composable
fun defaultFABBorderColor(): Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
