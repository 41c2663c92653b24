/*
 * Builds the default dimension and style objects for an illustrated message. dimensions maps an
 * illustration size to one of five token pairs. styles gathers ten values, with colour defaults
 * read from the current Fiori theme, into a DefaultFioriIllustratedMessageStyles. styles is
 * composable because those defaults read MaterialTheme in the calling composition, and neither
 * function remembers its result, so each call creates a new object. For example, styles(buttonType
 * = IllustratedMessageButtonType.Tonal) gives Tonal for both buttons, and
 * descriptionTextStyleLarge uses the same body style as descriptionTextStyle unless it is
 * overridden.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleSubtitle2

/**
 * Default style used by Fiori illustrated message in common scenarios
 */
object FioriIllustratedMessageDefaults {

    /**
     * Default dimension of the illustrated message for different illustration size
     */
    @Composable
    fun dimensions(
        illustrationSize: IllustrationSize
    ): FioriIllustratedMessageDimensions {
        // The when is an expression with no else branch, so it must cover every IllustrationSize;
        // adding a size will not compile until a branch is added here.
        return when (illustrationSize) {
            // Each branch changes only the token pair; the wrapper type and its behaviour are the
            // same for all five sizes.
            IllustrationSize.XS -> DefaultFioriIllustratedMessageDimensions(
                dimensions = IllustratedMessageDimensionTokens.XSmall
            )
            IllustrationSize.S -> DefaultFioriIllustratedMessageDimensions(
                dimensions = IllustratedMessageDimensionTokens.Small
            )
            IllustrationSize.M -> DefaultFioriIllustratedMessageDimensions(
                dimensions = IllustratedMessageDimensionTokens.Medium
            )
            IllustrationSize.L -> DefaultFioriIllustratedMessageDimensions(
                dimensions = IllustratedMessageDimensionTokens.Large
            )
            IllustrationSize.XL -> DefaultFioriIllustratedMessageDimensions(
                dimensions = IllustratedMessageDimensionTokens.XLarge
            )
        }
    }

    /**
     * Default style for most of the common use cases
     */
    @Composable
    fun styles(
        headlineTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        headlineTextStyle: TextStyle = fioriTextStyleSubtitle2,
        headlineTextStyleLarge: TextStyle = fioriTextStyleH6,
        headlineLineHeight: TextUnit = 24.sp,
        descriptionTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        descriptionTextStyle: TextStyle = fioriTextStyleBody2,
        descriptionTextStyleLarge: TextStyle = fioriTextStyleBody2,
        descriptionLineHeight: TextUnit = 20.sp,
        buttonType: IllustratedMessageButtonType = IllustratedMessageButtonType.Filled,
        button2Type: IllustratedMessageButtonType = IllustratedMessageButtonType.Tonal,
    ): FioriIllustratedMessageStyles =
        DefaultFioriIllustratedMessageStyles(
            headlineTextColor = headlineTextColor,
            headlineTextStyle = headlineTextStyle,
            headlineTextStyleLarge = headlineTextStyleLarge,
            headlineLineHeight = headlineLineHeight,
            descriptionTextColor = descriptionTextColor,
            descriptionTextStyle = descriptionTextStyle,
            descriptionTextStyleLarge = descriptionTextStyleLarge,
            descriptionLineHeight = descriptionLineHeight,
            buttonType = buttonType,
            button2Type = button2Type,
        )
}
