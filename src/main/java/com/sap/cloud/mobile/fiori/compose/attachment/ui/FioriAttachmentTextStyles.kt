package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderTypography
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles

interface FioriAttachmentTextStyles {

    /**
     * Fiori attachment header's text styles.
     */
    @Composable
    fun headerTextStyles(): FioriHeaderTypography

    /**
     * Fiori attachment header text label style.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun headerTextLabelTextStyle(enabled: Boolean): State<TextStyle>

    /**
     * Fiori attachment header buttons text styles.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun headerButtonTextStyle(): FioriButtonFont

    /**
     * Fiori attachment action menu item text style
     */
    @Composable
    fun menuItemActionTextStyle(): State<TextStyle>

    /**
     * Fiori attachment bottom sheet action text style
     */
    @Composable
    fun bottomSheetActionTextStyle(): State<TextStyle>

    /**
     * Fiori attachment bottom sheet header text style
     */
    @Composable
    fun bottomSheetHeaderTextStyle(): State<TextStyle>

    /**
     * Fiori attachment grid item primary label text style
     */
    @Composable
    fun gridItemPrimaryLabelTextStyle(): State<TextStyle>

    /**
     * Fiori attachment grid item secondary info label text style
     */
    @Composable
    fun gridItemSecondaryLabelTextStyle(): State<TextStyle>

    /**
     * Fiori attachment grid item tertiary info label text style
     */
    @Composable
    fun gridItemTertiaryLabelTextStyle(): State<TextStyle>

    /**
     * Fiori attachment item label text style
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemLabelTextStyle(selected: Boolean, enabled: Boolean): State<TextStyle>

    /**
     * Fiori attachment object cell text styles
     */
    @Composable
    fun listItemObjectCellTextStyles(): FioriObjectCellTextStyles
}
