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
        headlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        headlineLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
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
        // avatarText share the same text color default unless overridden.
        return DefaultCollectionViewColors(
            headlineColor = headlineColor,
            headlineLabelColor = headlineLabelColor,
            subheadlineColor = subheadlineColor,
            endItemInLineLayoutColor = endItemInLineLayoutColor,
            avatarIconBackGroundDefaultColor = avatarIconBackGroundDefaultColor,
            avatarIconColor = avatarIconColor,
            avatarTextColor = avatarText,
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
        avatarTextStylePhone: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline3,
        avatarTextStyleTablet: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline2,
        headerLabel: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        headlineTypography: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        subheadlineTypography: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        attributeTypography: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2
    ): FioriCollectionViewTypography {
        // The defaults are read from the theme on each call.
        return DefaultCollectionViewTypography(
            avatarTextStylePhone = avatarTextStylePhone,
            avatarTextStyleTablet = avatarTextStyleTablet,
            headerLabel = headerLabel,
            headlineTypography = headlineTypography,
            subheadlineTypography = subheadlineTypography,
            attributeTypography = attributeTypography
        )
    }

    /**
     * Gets default Styles values.
     */
    @Composable
    public fun styles(
        marginLineLayout: Dp = 16.dp,
        marginGridLayout: Dp = 16.dp,
        belowPaddingGridLayout: Dp = 16.dp,
        minWidth: Dp = 100.dp,
        maxWidth: Dp = 150.dp,
        headerLabelHeight: Dp = 48.dp,
        headerToAvatar: Dp = 8.dp,
        avatarAreaSizeContactPhone: Dp = 80.dp,
        avatarAreaSizeContactTablet: Dp = 96.dp,
        avatarToHeadlineInContact: Dp = 8.dp,
        avatarToHeadlineInObject: Dp = 8.dp,
        iconSize: Dp = 40.dp,
        headlineHeight: Dp = 24.dp,
        subheadlineHeight: Dp = 20.dp,
        attributeHeight: Dp = 20.dp,
        collectionViewWidth: Dp = 344.dp,
        paddingBetween: Dp = 8.dp,
        paddingAboveFooterButton: Dp = 8.dp,
        avatarRoundedCornerShape: Dp = 8.dp,
        footHeight: Dp = 48.dp,
        footButtonHeight: Dp = 40.dp,
        headlineLines: Int = 1,
        subheadlineLines: Int = 1,
        attributeLine: Int = 1,
        endItemInLineLayoutColorAlpha: Float = 0.5f,
        swipeIgnoreMarginInLineLayout: Boolean = false,
        endItemInLineLayoutPadding: Dp = 0.dp,
        paddingSize: Dp = getHorizontalPaddingBasedOnWindowWidthSize()
    ): FioriCollectionViewStyles {
        // All values are handed over by name, unchanged, and nothing here checks ranges.
        // paddingSize is worked out again on every call that omits it, so it can differ between
        // calls.
        return DefaultCollectionViewStyles(
            marginLineLayout = marginLineLayout,
            marginGridLayout = marginGridLayout,
            belowPaddingGridLayout = belowPaddingGridLayout,
            minWidth = minWidth,
            maxWidth = maxWidth,
            headerLabelHeight = headerLabelHeight,
            headerToAvatar = headerToAvatar,
            avatarAreaSizeContactPhone = avatarAreaSizeContactPhone,
            avatarAreaSizeContactTablet = avatarAreaSizeContactTablet,
            avatarToHeadlineInContact = avatarToHeadlineInContact,
            avatarToHeadlineInObject = avatarToHeadlineInObject,
            iconSize = iconSize,
            headlineHeight = headlineHeight,
            subheadlineHeight = subheadlineHeight,
            attributeHeight = attributeHeight,
            collectionViewWidth = collectionViewWidth,
            paddingBetween = paddingBetween,
            paddingAboveFooterButton = paddingAboveFooterButton,
            avatarRoundedCornerShape = avatarRoundedCornerShape,
            footHeight = footHeight,
            footButtonHeight = footButtonHeight,
            headlineLines = headlineLines,
            subheadlineLines = subheadlineLines,
            attributeLine = attributeLine,
            endItemInLineLayoutColorAlpha = endItemInLineLayoutColorAlpha,
            swipeIgnoreMarginInLineLayout = swipeIgnoreMarginInLineLayout,
            endItemInLineLayoutPadding = endItemInLineLayoutPadding,
            paddingSize = paddingSize
        )
    }
}
