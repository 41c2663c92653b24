/*
 * Stores twelve colors passed to the constructor and returns each one unchanged from the matching
 * FioriCollectionViewColors accessor, so callers read the palette only through that interface. The
 * accessors keep no other state and do no lookup, so each call returns the same value. To change a
 * color, pass a different constructor argument.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Default colors for CollectionView.
 */
internal class DefaultCollectionViewColors(
    private val avatarTextColor: Color,
    private val avatarIconColor: Color,
    private val avatarTextBackGroundDefaultColor: Color,
    private val avatarIconBackGroundDefaultColor: Color,
    private val headlineLabelColor: Color,
    private val headlineColor: Color,
    private val subheadlineColor: Color,
    private val attributeNeutralColor: Color,
    private val attributePositiveColor: Color,
    private val attributeCriticalColor: Color,
    private val attributeNegativeColor: Color,
    private val endItemInLineLayoutColor: Color,

) : FioriCollectionViewColors {

    @Composable
    override fun avatarText(): Color {
        // This accessor's name differs from its field: avatarText() returns the avatarTextColor
        // constructor value.
        return avatarTextColor
    }

    @Composable
    override fun avatarIconColor(): Color {
        // Without parentheses, avatarIconColor names the constructor property, so this returns the
        // stored value and does not call itself.
        return avatarIconColor
    }

    @Composable
    override fun avatarTextBackGroundDefaultColor(): Color {
        return avatarTextBackGroundDefaultColor;
    }

    @Composable
    override fun avatarIconBackGroundDefaultColor(): Color {
        return avatarIconBackGroundDefaultColor;
    }

    @Composable
    override fun headlineLabelColor(): Color {
        return headlineLabelColor;
    }

    @Composable
    override fun headlineColor(): Color {
        return headlineColor;
    }

    @Composable
    override fun subheadlineColor(): Color {
        return subheadlineColor;
    }

    @Composable
    override fun attributeNeutralColor(): Color {
        return attributeNeutralColor;
    }

    @Composable
    override fun attributeCriticalColor(): Color {
        return attributeCriticalColor;
    }

    @Composable
    override fun attributeNegativeColor(): Color {
        return attributeNegativeColor;
    }

    @Composable
    override fun attributePositiveColor(): Color {
        return attributePositiveColor;
    }

    @Composable
    override fun endItemInLineLayoutColor(): Color {
        // This returns the constructor value as given, like every other accessor here.
        return endItemInLineLayoutColor;
    }
}
