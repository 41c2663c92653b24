package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Represents the default settings for FioriCollectionViewTypography, FioriCollectionViewStyles,
 * and FioriCollectionViewColors.
 */
public object FioriCollectionViewDefault {

    /**
     * Gets default Collection View Colors.
     */
    @Composable
    public fun colors(
        headlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        headlineLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        subheadlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent7,
        endItemInLineLayoutColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent7,
        avatarIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        avatarText: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        attributeNeutralColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        attributePositiveColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        attributeCriticalColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        attributeNegativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        avatarIconBackGroundDefaultColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        avatarTextBackGroundDefaultColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground
    ): FioriCollectionViewColors {
        // Arguments are passed by name, so DefaultCollectionViewColors does not depend on the
        // order of the parameter list. avatarIconBackGroundDefaultColor is listed in a different
        // place than above and still maps correctly. Every default is read from
        // MaterialTheme.fioriHorizonAttributes at call time, so callers must be inside that theme,
        // and the defaults follow theme changes. headlineColor, headlineLabelColor and
        // avatarTextBackGroundDefaultColor share the same background default unless overridden.
        return DefaultCollectionViewColors(
            headlineColor = headlineColor,
            headlineLabelColor = headlineLabelColor,
            subheadlineColor = subheadlineColor,
            endItemInLineLayoutColor = endItemInLineLayoutColor,
            avatarIconBackGroundDefaultColor = avatarIconBackGroundDefaultColor,
            avatarIconColor = avatarIconColor,
            avatarText = avatarText,
            attributeNeutralColor = attributeNeutralColor,
            attributePositiveColor = attributePositiveColor,
            attributeCriticalColor = attributeCriticalColor,
            attributeNegativeColor = attributeNegativeColor,
            avatarTextBackGroundDefaultColor =avatarTextBackGroundDefaultColor


        )
    }

    /**
     * Gets default Typography values.
     */
    @Composable
    public fun typography(
        headline3: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline3,
        headline2: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline2,
        body2: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        subtitle2: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        subtitle1: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        body2Secondary: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2
    ): FioriCollectionViewTypography {
        // body2 and body2Secondary both default to textAppearanceBody2. Overriding one does not
        // change the other, so a caller wanting distinct secondary text must pass body2Secondary
        // itself. As with colors, the defaults are read from the theme on each call.
        return DefaultCollectionViewTypography(
            headline3 = headline3,
            headline2 = headline2,
            body2Secondary = body2Secondary,
            body2 = body2,
            subtitle2 = subtitle2,
            subtitle1 = subtitle1
        )
    }

    /**
     * Gets default Styles values.
     */
    @Composable
    public fun styles(
        startPadding: Dp= 16.dp,
        endPadding: Dp= 16.dp,
        avatarSize: Dp= 48.dp,
        topPadding: Dp= 16.dp,
        contentWidth: Dp= 112.dp,
        maxWidth: Dp = 200.dp,
        iconSpacing: Dp = 12.dp,
        tagWidth: Dp = 80.dp,
        tagMinWidth: Dp = 96.dp,
        dividerThickness: Dp = 4.dp,
        spacing: Dp = 8.dp,
        sideBarWidth: Dp = 48.dp,
        lineSpacing: Dp = 24.dp,
        bottomSpacing: Dp = 24.dp,
        footnoteSpacing: Dp = 20.dp,
        maxTagWidth: Dp = 128.dp,
        tagSpacing: Dp = 16.dp,
        tagPadding: Dp = 12.dp,
        lineGap: Dp = 16.dp,
        minHeight: Dp = 56.dp,
        minSize: Dp = 40.dp,
        maxHeadlineLines: Int = 1,
        maxSubheadlineLines: Int = 1,
        maxFootnoteLines: Int = 1,
        fraction: Float = 0.5f,
        showSeparator: Boolean = false,
        endSpacing: Dp = 16.dp,
        windowPadding: Dp = getHorizontalPaddingBasedOnWindowWidthSize()
    ): FioriCollectionViewStyles {
        // All values are handed over by name, unchanged, and nothing here checks ranges. A
        // negative Dp, a fraction outside 0 to 1, or a zero line limit reaches
        // DefaultCollectionViewStyles as given. The line limits for headline, subheadline and
        // footnote each default to 1. windowPadding is worked out again on every call that omits
        // it, so it can differ between calls.
        return DefaultCollectionViewStyles(
            startPadding = startPadding,
            endPadding = endPadding,
            topPadding = topPadding,
            contentWidth = contentWidth,
            maxWidth = maxWidth,
            avatarSize = avatarSize,
            iconSpacing = iconSpacing,
            tagWidth = tagWidth,
            tagMinWidth = tagMinWidth,
            dividerThickness = dividerThickness,
            spacing = spacing,
            sideBarWidth = sideBarWidth,
            lineSpacing = lineSpacing,
            bottomSpacing = bottomSpacing,
            footnoteSpacing = footnoteSpacing,
            maxTagWidth = maxTagWidth,
            tagSpacing = tagSpacing,
            tagPadding = tagPadding,
            lineGap = lineGap,
            minHeight = minHeight,
            minSize = minSize,
            maxHeadlineLines = maxHeadlineLines,
            maxSubheadlineLines = maxSubheadlineLines,
            maxFootnoteLines = maxFootnoteLines,
            fraction = fraction,
            showSeparator = showSeparator,
            endSpacing = endSpacing,
            windowPadding = windowPadding
        )
    }
}
