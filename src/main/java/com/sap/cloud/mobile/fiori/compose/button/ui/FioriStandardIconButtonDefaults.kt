package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * This object contains the default values used by the [FioriStandardIconButton]. Default values are
 * provided based on Fiori Design specifications.
 */
object FioriStandardIconButtonDefaults {
    /**
     *  Creates a [FioriStandardIconButtonColors] that indicates the containers and content colors to
     *  be used in the fiori standard icon button in different states.
     *
     * @param containerColor The default container color of the button.
     * @param contentColor The default content color of the button.
     * @param disabledContainerColor The disabled container color of the button.
     * @param disabledContentColor The disabled content color of the button.
     * @param labeledRippleColor The ripple color of the labeled button.
     * @param iconOnlyRippleColor The ripple color of the icon only button.
     * @param labelColor The default label text color of the button.
     * @param disabledLabelColor The disabled label text color of the button.
     * @param focusBackgroundColor The focus background color of the button.
     * @param focusBorderColor The focus border color of the button.
     */
    @Composable
    fun colors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = Color.Unspecified,
        labeledRippleColor: Color = Color.Unspecified,
        iconOnlyRippleColor: Color = Color.Unspecified,
        labelColor: Color = Color.Unspecified,
        disabledLabelColor: Color = Color.Unspecified,
        focusBackgroundColor: Color = Color.Unspecified,
        focusBorderColor: Color = Color.Unspecified
    ): FioriStandardIconButtonColors =
        FioriStandardIconButtonColors(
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
        containerSize: Dp = 40.0.dp,
        iconSize: Dp = 24.dp,
        outerVerticalPadding: Dp = 4.0.dp,
        innerVerticalPadding: Dp = 2.0.dp,
        outerHorizontalPadding: Dp = 4.0.dp,
    ): FioriStandardIconButtonStyles =
        FioriStandardIconButtonStyles(
            containerSize = containerSize,
            iconSize = iconSize,
            outerVerticalPadding = outerVerticalPadding,
            innerVerticalPadding = innerVerticalPadding,
            outerHorizontalPadding = outerHorizontalPadding,
        )

    /**
     * This must be called from composition because the default style reads
     * MaterialTheme.fioriHorizonAttributes. The body2 text appearance is resolved when this is
     * called, so a later theme change reaches a button only if this is called again. An explicit
     * style still requires a composable caller.
     */
    @Composable
    fun textStyles(
        style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
    ): FioriStandardIconButtonTextStyles =
        FioriStandardIconButtonTextStyles(labelTextStyle = style
                            )


}
