/*
 * Maps six constructor styles onto the drawer's text style getters, each through
 * rememberUpdatedState, so readers of the returned State see the newest style after a
 * recomposition. The header and headline styles pass through under their own names.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.navigationdrawer.FioriNavigationDrawerTextStyles

/**
 * Default implementation of [FioriNavigationDrawerTextStyles]: item labels use the title style, their
 * badges the supporting style.
 */
internal class DefaultFioriNavigationDrawerTextStyles(
    private val sectionHeaderTextStyle: TextStyle,
    private val supportingTextStyle: TextStyle,
    private val titleTextStyle: TextStyle,
    private val detailsTextStyle: TextStyle,
    private val headlineTextStyle: TextStyle,
    private val nameTextStyle: TextStyle,
) : FioriNavigationDrawerTextStyles {
    @Composable
    override fun drawerItemLabelTextStyle(): State<TextStyle> = rememberUpdatedState(titleTextStyle)

    @Composable
    override fun drawerItemBadgeLabelTextStyle(): State<TextStyle> = rememberUpdatedState(supportingTextStyle)

    @Composable
    override fun sectionHeaderTextStyle(): State<TextStyle> = rememberUpdatedState(sectionHeaderTextStyle)

    @Composable
    override fun headlineTextStyle(): State<TextStyle> = rememberUpdatedState(headlineTextStyle)

    /**
     * The getter names differ from the parameter names here: nameLabelTextStyle reads
     * nameTextStyle, and detailLabelTextStyle below reads detailsTextStyle. Renaming either side
     * needs the mapping checked.
     */
    @Composable
    override fun nameLabelTextStyle(): State<TextStyle> = rememberUpdatedState(nameTextStyle)

    @Composable
    override fun detailLabelTextStyle(): State<TextStyle> = rememberUpdatedState(detailsTextStyle)
}
