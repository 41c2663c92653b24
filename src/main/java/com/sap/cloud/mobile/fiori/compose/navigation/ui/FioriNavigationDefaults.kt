/*
 * Holds the sizes, paddings, shapes, animation duration and theme colors shared by the navigation
 * bar and rail. Most values are fixed dp constants, and the indicator paddings are derived from
 * them. The four color functions read fioriHorizonAttributes from the current MaterialTheme, so
 * they must be called during composition.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Common default values used between [FioriNavigationBar] and [FioriNavigationRail].
 */
internal object FioriNavigationDefaults {
    val NavigationRailItemHeightMax: Dp = 71.dp
    val ActiveIndicatorHeight: Dp = 32.dp
    val ActiveIndicatorWidthNoLabel: Dp = 60.dp // Active Indicator with no label minimum width
    val ActiveIndicatorWidth: Dp = 56.dp // Active Indicator with label fixed width
    val IconSize: Dp = 24.dp
    val IndicatorVerticalOffset: Dp = 12.dp
    /**
     * Centers the 24 dp icon inside the indicator: (56 - 24) / 2 = 16 dp per side, or (60 - 24) /
     * 2 = 18 dp without a label. Object initializers run in declaration order, so these derived
     * values must stay below their inputs.
     */
    val IndicatorHorizontalPadding: Dp = (ActiveIndicatorWidth - IconSize) / 2
    val IndicatorHorizontalPaddingNoLabel: Dp = (ActiveIndicatorWidthNoLabel - IconSize) / 2
    /**
     * Works out to (32 - 24) / 2 = 4 dp, the same value IndicatorVerticalPaddingWithLabel computes
     * below.
     */
    val IndicatorVerticalPadding: Dp = (ActiveIndicatorHeight - IconSize) / 2
    val ItemAnimationDurationMillis = 100
    val NavigationBarHeight: Dp = 80.dp
    /**
     * The 50 is a percentage, which rounds each end fully into a pill at any size.
     */
    val ActiveIndicatorShape: RoundedCornerShape = RoundedCornerShape(50) // Rounded 50
    val NavigationBarItemHorizontalPadding: Dp = 8.dp
    val NavigationBarItemVerticalPadding: Dp = 16.dp
    val NavigationRailContainerWidth: Dp = 88.dp
    val NavigationRailVerticalPadding: Dp = 12.dp
    val NavigationRailHorizontalPadding: Dp = 12.dp
    val NavigationRailHeaderPadding: Dp = 40.dp
    val NavigationRailFooterPadding: Dp = 56.dp
    val NavigationRailItemVerticalPadding: Dp = 4.dp
    val NavigationRailItemHeight: Dp = 56.dp
    val NoLabelActiveIndicatorHeight: Dp = 56.dp
    val NoLabelActiveIndicatorShape: RoundedCornerShape = CircleShape
    val IndicatorVerticalPaddingWithLabel: Dp = (ActiveIndicatorHeight - IconSize) / 2
    /**
     * Works out to (56 - 24) / 2 = 16 dp, using the taller no-label indicator.
     */
    val IndicatorVerticalPaddingNoLabel: Dp = (NoLabelActiveIndicatorHeight - IconSize) / 2

    /**
     * FioriDrawerDefaults uses the same tokens S1, T1, T7 and S5, so a theme change affects the
     * drawer and the bar together.
     */
    @Composable
    fun navigationContainerColor(): Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1

    @Composable
    fun navigationContentColor(): Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1

    @Composable
    fun navigationSelectedItemColor(): Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7

    @Composable
    fun navigationIndicatorColor(): Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5
}
