package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * Agent-Usage-Metadata:
 * {
 *   "context": "Styles interface for FioriNavigationDrawer padding values",
 *   "type": "definition",
 *   "purpose": "Styles interface for FioriNavigationDrawer padding values",
 *   "dependsOn": [
 *     "androidx.compose.runtime.State"
 *   ],
 *   "providesTo": [
 *     "FioriNavigationDrawer"
 *   ],
 *   "capabilities": [
 *     "fiori-navigation-drawer-styles",
 *     "drawer-padding"
 *   ],
 *   "example": "val horizontalStart: State<Dp> = styles.tabletDrawerHorizontalPadding()"
 * }
 */
interface FioriNavigationDrawerStyles {
    /** Top padding for tablet drawer content */
    @Composable
    fun tabletDrawerTopPadding(): State<Dp>

    /** Top padding for modal (phone) drawer content */
    @Composable
    fun modalDrawerTopPadding(): State<Dp>

    /** Bottom padding for drawer content */
    @Composable
    fun drawerBottomPadding(): State<Dp>

    /** Horizontal padding for tablet drawer content */
    @Composable
    fun tabletDrawerHorizontalPadding(): State<Dp>

    /** Horizontal padding for modal (phone) drawer content */
    @Composable
    fun modalDrawerHorizontalPadding(): State<Dp>

    /** Vertical padding for section headers */
    @Composable
    fun sectionHeaderVerticalPadding(): State<Dp>

    /** Start padding for section header text */
    @Composable
    fun sectionHeaderStartPadding(): State<Dp>

    /** End padding for section header text */
    @Composable
    fun sectionHeaderEndPadding(): State<Dp>

    /** Horizontal padding for divider */
    @Composable
    fun dividerHorizontalPadding(): State<Dp>

    /** Thickness for divider line */
    @Composable
    fun dividerThickness(): State<Dp>

    /** Vertical padding for headline text */
    @Composable
    fun headlineVerticalPadding(): State<Dp>

    /** Start padding for headline text */
    @Composable
    fun headlineStartPadding(): State<Dp>

    /** End padding for headline text */
    @Composable
    fun headlineEndPadding(): State<Dp>

    /** Horizontal padding for profile header */
    @Composable
    fun profileHeaderHorizontalPadding(): State<Dp>

    /** Bottom padding for profile header */
    @Composable
    fun profileHeaderBottomPadding(): State<Dp>

    /** Top padding for profile header */
    @Composable
    fun profileHeaderTopPadding(): State<Dp>

    /**
     * Size of the profile header image. Like every member here it returns a State, so callers that
     * read its value during composition recompose when it changes.
     */
    @Composable
    fun profileHeaderImageSize(): State<Dp>

    /**
     * Padding below the profile header image. Callers read it as a State during composition, the
     * same way as the other paddings in this interface.
     */
    @Composable
    fun profileHeaderImageBottomPadding(): State<Dp>

    /**
     * Padding below the name text in the profile header. It is read as a State during composition,
     * like the other values here.
     */
    @Composable
    fun profileHeaderNameTextBottomPadding(): State<Dp>
}
