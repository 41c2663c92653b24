package com.sap.cloud.mobile.fiori.compose.navigationdrawer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Text styles used by the navigation drawer
 */
interface FioriNavigationDrawerTextStyles {
    /**
     * To customize the text style of a label, you can create a [TextStyle] object and define its font, weight and decoration.
     *
     * @return TextStyle state object
     */
    @Composable
    fun drawerItemLabelTextStyle(): State<TextStyle>

    /**
     * To customize the text style of a badge label, you can create a [TextStyle] object and define its font, weight and
     * decoration.
     *
     * @return TextStyle state object
     */
    @Composable
    fun drawerItemBadgeLabelTextStyle(): State<TextStyle>

    /**
     * To customize the text style of a section header label, you can create a [TextStyle]
     * object and define its font, weight and decoration.
     */
    @Composable
    fun sectionHeaderTextStyle(): State<TextStyle>

    /**
     * To customize the text style of a header label, you can create a [TextStyle]
     * object and define its font, weight and decoration.
     */
    @Composable
    fun headlineTextStyle(): State<TextStyle>

    /**
     * To customize the text style of a header name label, you can create a [TextStyle]
     * object and define its font, weight and decoration.
     */
    @Composable
    fun nameLabelTextStyle(): State<TextStyle>

    /**
     * To customize the text style of a header detail label, you can create a [TextStyle]
     * object and define its font, weight and decoration.
     */
    @Composable
    fun detailLabelTextStyle(): State<TextStyle>
}
