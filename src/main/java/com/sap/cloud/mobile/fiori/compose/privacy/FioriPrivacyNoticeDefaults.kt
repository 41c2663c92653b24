/*
 * Builds the privacy notice's default colors, text styles and layout styles. Each default is a
 * composable expression, evaluated at every call, so it follows the current Fiori theme and window
 * size. Each function wraps its arguments in the matching internal Default implementation of the
 * interface.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButtonDefault
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH6

/**
 * Default values for the privacy notice.
 */
internal object FioriPrivacyNoticeDefaults {
    /**
     * The title defaults to theme color sapFioriColorT1, the description to sapFioriColorT2, and
     * the button to the filled button's default colors.
     */
    @Composable
    fun colors(
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        descriptionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        buttonColor: FioriButtonColor = FioriFilledButtonDefault.color()
    ): FioriPrivacyNoticeColors =
        DefaultFioriPrivacyNoticeColors(titleColor, descriptionColor, buttonColor)

    /**
     * The title defaults to the H6 style and the description to Body2. The arguments are passed in
     * position, so their order must match the constructor.
     */
    @Composable
    fun textStyles(
        titleTextStyle: TextStyle = getFioriTextStyleH6(),
        descriptionTextStyle: TextStyle = getFioriTextStyleBody2(),
        buttonTextStyle: FioriButtonFont = FioriFilledButtonDefault.font(),
    ): FioriPrivacyNoticeTextStyles =
        DefaultFioriPrivacyNoticeTextStyles(
            titleTextStyle,
            descriptionTextStyle,
            buttonTextStyle
        )

    /**
     * topSpacing is 42.dp when the window is medium or expanded and 30.dp otherwise, for example
     * 30.dp on a compact phone. horizontalPadding is likewise read from the window width at call
     * time.
     */
    @Composable
    fun styles(
        iconSize: Dp = 26.dp,
        imageSize: Dp = 53.dp,
        width: Dp = Dp.Unspecified,
        contentPadding: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp),
        buttonHeight: Dp = 48.dp,
        buttonSpacing: Dp = 8.dp,
        topSpacing: Dp = if (isWindowSizeMediumOrExpanded()) 42.dp else 30.dp,
        minWidth: Dp = 160.dp,
        minHeight: Dp = 160.dp,
        iconPadding: Dp = 24.dp,
        buttonPadding: PaddingValues = PaddingValues(start = 24.dp, end = 24.dp),
        spacerHeight: Dp = Dp.Unspecified,
        dialogPadding: PaddingValues = PaddingValues(start = 24.dp, end = 24.dp),
        titleBottomSpacing: Dp = 16.dp,
        descriptionSpacing: Dp = 3.dp,
        maxWidth: Dp = 560.dp,
        horizontalPadding: Dp = getHorizontalPaddingBasedOnWindowWidthSize(),
    ): FioriPrivacyNoticeStyles {
        // The arguments are positional, so this order must match the
        // DefaultFioriPrivacyNoticeStyles parameters. Swapping two Dp values would still compile
        // but would misplace them.
        return DefaultFioriPrivacyNoticeStyles(
            iconSize,
            imageSize,
            width,
            contentPadding,
            buttonHeight,
            buttonSpacing,
            topSpacing,
            maxWidth,
            horizontalPadding
        )
    }
}
