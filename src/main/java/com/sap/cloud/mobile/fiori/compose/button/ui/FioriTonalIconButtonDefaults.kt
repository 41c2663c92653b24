/*
 * Defines the tonal icon button's color, size and label-text holders as thin subclasses of the
 * shared FioriIconButton types, and FioriTonalIconButtonDefaults builds each one from its
 * parameters. colors leaves every slot Color.Unspecified so the semantic type's palette shows
 * through. styles fixes the container, icon and padding sizes in dp, and textStyles reads the
 * label style from the current Fiori Horizon theme. The Styles and TextStyles constructors are
 * internal, so code outside the module has to go through a factory such as these to obtain them.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/** Colors of the tonal icon button; see [FioriIconButtonColors]. Built by [FioriTonalIconButtonDefaults.colors]. */
class FioriTonalIconButtonColors(
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color,
    disabledContentColor: Color,
    labeledRippleColor: Color,
    iconOnlyRippleColor: Color,
    labelColor: Color,
    disabledLabelColor: Color,
    focusBackgroundColor: Color,
    focusBorderColor: Color
) : FioriIconButtonColors(
    containerColor = containerColor,
    contentColor = contentColor,
    disabledContainerColor = disabledContainerColor,
    disabledContentColor = disabledContentColor,
    labeledRippleColor = labeledRippleColor,
    iconOnlyRippleColor = iconOnlyRippleColor,
    labelColor = labelColor,
    disabledLabelColor = disabledLabelColor,
    focusBackgroundColor = focusBackgroundColor,
    focusBorderColor = focusBorderColor
)

/** Styles of the tonal icon button; see [FioriIconButtonStyles]. */
class FioriTonalIconButtonStyles internal constructor(
    containerSize: Dp,
    iconSize: Dp,
    outerVerticalPadding: Dp,
    innerVerticalPadding: Dp,
    outerHorizontalPadding: Dp
) : FioriIconButtonStyles(
    containerSize = containerSize,
    iconSize = iconSize,
    outerVerticalPadding = outerVerticalPadding,
    innerVerticalPadding = innerVerticalPadding,
    outerHorizontalPadding = outerHorizontalPadding
)

/** Text styles of the tonal icon button's label. */
class FioriTonalIconButtonTextStyles internal constructor(labelTextStyle: TextStyle) :
    FioriIconButtonTextStyles(labelTextStyle = labelTextStyle)

/**
 * Factories for overriding parts of the tonal icon button's look; any parameter left at its
 * default keeps the value described on its function.
 */
object FioriTonalIconButtonDefaults {

    /**
     * Every color is Color.Unspecified by default: FioriTonalIconButton fills each unspecified slot
     * from its semantic type, so only the colors given here override the type's palette.
     */
    @Composable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        labeledRippleColor: Color = Color.Unspecified,
        iconOnlyRippleColor: Color = Color.Unspecified,
        labelColor: Color = Color.Unspecified,
        disabledLabelColor: Color = Color.Unspecified,
        focusBackgroundColor: Color = Color.Unspecified,
        focusBorderColor: Color = Color.Unspecified
    ): FioriTonalIconButtonColors = FioriTonalIconButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        labeledRippleColor = labeledRippleColor,
        iconOnlyRippleColor = iconOnlyRippleColor,
        labelColor = labelColor,
        disabledLabelColor = disabledLabelColor,
        focusBackgroundColor = focusBackgroundColor,
        focusBorderColor = focusBorderColor
    )

    fun styles(
        containerSize: Dp = 40.dp,
        iconSize: Dp = 24.dp,
        outerVerticalPadding: Dp = 4.dp,
        innerVerticalPadding: Dp = 2.dp,
        outerHorizontalPadding: Dp = 4.dp
    ): FioriTonalIconButtonStyles = FioriTonalIconButtonStyles(
        containerSize = containerSize,
        iconSize = iconSize,
        outerVerticalPadding = outerVerticalPadding,
        innerVerticalPadding = innerVerticalPadding,
        outerHorizontalPadding = outerHorizontalPadding
    )

    @Composable
    fun textStyles(
        style: TextStyle = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody2
    ): FioriTonalIconButtonTextStyles = FioriTonalIconButtonTextStyles(style)
}
