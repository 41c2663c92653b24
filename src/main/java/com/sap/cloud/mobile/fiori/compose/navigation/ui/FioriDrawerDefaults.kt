package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.navigationdrawer.FioriNavigationDrawerTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Default values used for creating a drawer.
 */
internal object FioriDrawerDefaults {
    /**
     * Each default is read from MaterialTheme.fioriHorizonAttributes at call time, so this must
     * run in composition and the result follows the active theme. The scrim shares the name and
     * headline token T1, and details share the section header token T2.
     */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        detailsTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        headlineTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        nameTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        scrimColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        sectionHeaderTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,

        ) = DefaultFioriNavigationDrawerColors(
        containerColor = containerColor,
        scrimColor = scrimColor,
        sectionHeaderTextColor = sectionHeaderTextColor,
        headlineTextColor = headlineTextColor,
        nameTextColor = nameTextColor,
        detailsTextColor = detailsTextColor,
    )

    /**
     * Badge defaults read selectedTextColor and unselectedTextColor, which Kotlin evaluates first
     * because they are declared earlier. Overriding a text color therefore also recolors its badge
     * unless a badge color is passed too. Keep the badge parameters after the text ones.
     */
    @Composable
    fun NavigationDrawerItemColors(
        selectedContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
        unselectedContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        selectedIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
        unselectedIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        selectedTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
        unselectedTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        selectedBadgeColor: Color = selectedTextColor,
        unselectedBadgeColor: Color = unselectedTextColor,
        selectedBadgeContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR3,
        unselectedBadgeContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR2,
        ): NavigationDrawerItemColors = FioriDefaultNavigationDrawerItemColors(
            selectedIconColor = selectedIconColor,
            unselectedIconColor = unselectedIconColor,
            selectedTextColor = selectedTextColor,
            unselectedTextColor = unselectedTextColor,
            selectedContainerColor = selectedContainerColor,
            unselectedContainerColor = unselectedContainerColor,
            selectedBadgeColor = selectedBadgeColor,
            unselectedBadgeColor = unselectedBadgeColor,
            selectedBadgeContainerColor = selectedBadgeContainerColor,
            unselectedBadgeContainerColor = unselectedBadgeContainerColor,
        )

    /**
     * Headline and name share one subtitle style, and details and supporting text share one body
     * style. Changing a default here alters only that slot. Named arguments keep the mapping
     * independent of parameter order.
     */
    @Composable
    fun textStyles(
        titleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
        detailsTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        headlineTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3,
        nameTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3,
        sectionHeaderTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        supportingTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
    ): FioriNavigationDrawerTextStyles = DefaultFioriNavigationDrawerTextStyles(
        sectionHeaderTextStyle = sectionHeaderTextStyle,
        supportingTextStyle = supportingTextStyle,
        titleTextStyle = titleTextStyle,
        detailsTextStyle = detailsTextStyle,
        headlineTextStyle = headlineTextStyle,
        nameTextStyle = nameTextStyle
    )

    /**
     * All defaults are fixed dp values, so unlike colors and textStyles the result does not vary
     * with the theme. Arguments are passed by name, so reordering the parameters, as with
     * activeIndicatorWidth, never swaps values.
     */
    @Composable
    fun styles(
        itemHeight: Dp = 58.dp,
        itemSpacing: Dp = 12.dp,
        itemStartPadding: Dp = 16.dp,
        itemEndPadding: Dp = 16.dp,
        itemIconTextSpacing: Dp = 12.dp,
        activeIndicatorWidth: Dp = 64.dp,
        dividerThickness: Dp = 2.dp,
        sectionPadding: Dp = 16.dp,
        sectionTopPadding: Dp = 10.dp,
        headerPadding: Dp = 24.dp,
        headerSpacing: Dp = 12.dp,
        footerPadding: Dp = 16.dp,
        footerSpacing: Dp = 24.dp,
        badgeTopPadding: Dp = 18.dp,
        badgeEndPadding: Dp = 16.dp,
        bottomPadding: Dp = 24.dp,
        scrollbarWidth: Dp = 18.dp,
        contentPadding: Dp = 16.dp,
        borderWidth: Dp = 1.dp,

        ): FioriNavigationDrawerStyles = DefaultFioriDrawerStyles(
        itemHeight = itemHeight,
        itemSpacing = itemSpacing,
        itemStartPadding = itemStartPadding,
        itemEndPadding = itemEndPadding,
        itemIconTextSpacing = itemIconTextSpacing,
        sectionPadding = sectionPadding,
        sectionTopPadding = sectionTopPadding,
        headerPadding = headerPadding,
        headerSpacing = headerSpacing,
        activeIndicatorWidth = activeIndicatorWidth,
        dividerThickness = dividerThickness,
        footerPadding = footerPadding,
        footerSpacing = footerSpacing,
        badgeTopPadding = badgeTopPadding,
        badgeEndPadding = badgeEndPadding,
        bottomPadding = bottomPadding,
        scrollbarWidth = scrollbarWidth,
        contentPadding = contentPadding,
        borderWidth = borderWidth

    )
}
