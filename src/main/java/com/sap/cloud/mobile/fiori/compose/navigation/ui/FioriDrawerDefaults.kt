/*
 * Supplies the navigation drawer's default colors, text styles and spacing through four composable
 * factory functions. Each reads its defaults from the current MaterialTheme's
 * fioriHorizonAttributes, except the spacing, which uses fixed dp values. Callers can override any
 * value through named parameters, and the result is forwarded by name into a Default
 * implementation. The theme lookups run inside @Composable functions, so these factories can only
 * be called during composition, and they follow whichever theme is in effect there.
 */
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
     * Returns drawer colors built from theme tokens. scrimColor defaults to the same T1 token as
     * the headline and name text, so changing that token moves all three; pass scrimColor
     * explicitly to keep it separate. Arguments reach DefaultFioriNavigationDrawerColors by name,
     * so the different parameter order there does no harm.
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
     * Builds Material 3 NavigationDrawerItemColors for drawer items, pairing each selected token
     * with an unselected one. The badge content colors default to earlier parameters, which Kotlin
     * allows because defaults are evaluated left to right. For example, passing only
     * selectedTextColor = Color.Red also makes selectedBadgeColor red, while
     * selectedBadgeContainerColor stays on R3. The function is named after the Material type it
     * returns.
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
     * Builds the drawer's text styles from theme typography. Headline and name share Subtitle3,
     * and details and supporting text share Body2, so each pair changes together unless a caller
     * overrides one of them. The return type is the FioriNavigationDrawerTextStyles interface
     * rather than the concrete class.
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
     * Collects drawer spacing and sizes as plain dp defaults rather than theme values, so they do
     * not change with the theme. The outer drawer paddings are 12 dp for both modal and tablet
     * layouts. The profile header, headline and section header paddings are 16 dp, the profile
     * image size is 56 dp, the name text bottom gap is 4 dp and the divider is 1 dp thick. Every
     * value is forwarded unchanged to DefaultFioriDrawerStyles.
     */
    @Composable
    fun styles(
        modalDrawerTopPadding: Dp = 12.dp,
        tabletDrawerTopPadding: Dp = 12.dp,
        modalDrawerHorizontalPadding: Dp = 12.dp,
        tabletDrawerHorizontalPadding: Dp = 12.dp,
        bottomPadding: Dp = 12.dp,
        profileHeaderHorizontalPadding: Dp = 16.dp,
        profileHeaderTopPadding: Dp = 16.dp,
        profileHeaderBottomPadding: Dp = 16.dp,
        profileHeaderImageBottomPadding: Dp = 12.dp,
        profileHeaderImageSize: Dp = 56.dp,
        profileHeaderNameTextBottomPadding: Dp = 4.dp,
        headlineStartPadding: Dp = 16.dp,
        headlineEndPadding: Dp = 16.dp,
        headlineVerticalPadding: Dp = 16.dp,
        sectionHeaderStartPadding: Dp = 16.dp,
        sectionHeaderEndPadding: Dp = 16.dp,
        sectionHeaderVerticalPadding: Dp = 16.dp,
        dividerHorizontalPadding: Dp = 16.dp,
        dividerThickness: Dp = 1.dp,
    ): FioriNavigationDrawerStyles = DefaultFioriDrawerStyles(
        modalDrawerTopPadding = modalDrawerTopPadding,
        tabletDrawerTopPadding = tabletDrawerTopPadding,
        modalDrawerHorizontalPadding = modalDrawerHorizontalPadding,
        tabletDrawerHorizontalPadding = tabletDrawerHorizontalPadding,
        bottomPadding = bottomPadding,
        profileHeaderHorizontalPadding = profileHeaderHorizontalPadding,
        profileHeaderTopPadding = profileHeaderTopPadding,
        profileHeaderBottomPadding = profileHeaderBottomPadding,
        profileHeaderImageBottomPadding = profileHeaderImageBottomPadding,
        profileHeaderImageSize = profileHeaderImageSize,
        profileHeaderNameTextBottomPadding = profileHeaderNameTextBottomPadding,
        headlineStartPadding = headlineStartPadding,
        headlineEndPadding = headlineEndPadding,
        headlineVerticalPadding = headlineVerticalPadding,
        sectionHeaderStartPadding = sectionHeaderStartPadding,
        sectionHeaderEndPadding = sectionHeaderEndPadding,
        sectionHeaderVerticalPadding = sectionHeaderVerticalPadding,
        dividerHorizontalPadding = dividerHorizontalPadding,
        dividerThickness = dividerThickness,
    )
}
