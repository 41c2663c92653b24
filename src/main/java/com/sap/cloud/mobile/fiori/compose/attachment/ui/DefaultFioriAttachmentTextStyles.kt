/*
 * Provides a fixed set of attachment text styles, all supplied through the constructor, as an
 * implementation of FioriAttachmentTextStyles. Each grid, bottom-sheet and menu style is wrapped
 * in rememberUpdatedState so that callers receive a State<TextStyle>. Object-cell styles and
 * header typography are returned as they are, without that wrapping. The deprecated methods ignore
 * their arguments and return default values.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderTypography
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles

/**
 * Stores the styles once and never changes them, so each getter returns the style given at
 * construction.
 */
internal class DefaultFioriAttachmentTextStyles(
    private val gridItemPrimaryLabelTextStyle: TextStyle,
    private val gridItemSecondaryLabelTextStyle: TextStyle,
    private val gridItemTertiaryLabelTextStyle: TextStyle,
    private val bottomSheetHeaderTextStyle: TextStyle,
    private val bottomSheetActionTextStyle: TextStyle,
    private val menuItemActionTextStyle: TextStyle,
    private val listItemObjectCellTextStyles: FioriObjectCellTextStyles,
    private val headerTextStyles: FioriHeaderTypography,
) : FioriAttachmentTextStyles {

    /**
     * Returns a State holding TextStyle.Default whatever the value of enabled.
     */
    @Deprecated("Deprecated")
    @Composable
    override fun headerTextLabelTextStyle(enabled: Boolean): State<TextStyle> {
        // No more used.
        return rememberUpdatedState(TextStyle.Default)
    }

    /**
     * Returns the default text-button font and does not use any constructor argument.
     */
    @Deprecated("Deprecated")
    @Composable
    override fun headerButtonTextStyle(): FioriButtonFont = FioriTextButtonDefault.font()

    /**
     * Ignores both enabled and selected and always yields TextStyle.Default.
     */
    @Deprecated("Deprecated")
    @Composable
    override fun attachmentItemLabelTextStyle(enabled: Boolean, selected: Boolean): State<TextStyle> {
        // No more used.
        return rememberUpdatedState(TextStyle.Default)
    }

    /**
     * rememberUpdatedState keeps one State across recompositions and sets its value to the style
     * passed on the latest composition.
     */
    @Composable
    override fun gridItemPrimaryLabelTextStyle(): State<TextStyle> = rememberUpdatedState(gridItemPrimaryLabelTextStyle)

    @Composable
    override fun gridItemSecondaryLabelTextStyle(): State<TextStyle> = rememberUpdatedState(gridItemSecondaryLabelTextStyle)

    @Composable
    override fun gridItemTertiaryLabelTextStyle(): State<TextStyle> = rememberUpdatedState(gridItemTertiaryLabelTextStyle)

    @Composable
    override fun bottomSheetHeaderTextStyle(): State<TextStyle> = rememberUpdatedState(bottomSheetHeaderTextStyle)

    @Composable
    override fun bottomSheetActionTextStyle(): State<TextStyle> = rememberUpdatedState(bottomSheetActionTextStyle)

    @Composable
    override fun menuItemActionTextStyle(): State<TextStyle> = rememberUpdatedState(menuItemActionTextStyle)

    /**
     * Returned directly rather than as a State, so callers read the object-cell styles without
     * subscribing to changes.
     */
    @Composable
    override fun listItemObjectCellTextStyles(): FioriObjectCellTextStyles = listItemObjectCellTextStyles

    @Composable
    override fun headerTextStyles(): FioriHeaderTypography = headerTextStyles
}
