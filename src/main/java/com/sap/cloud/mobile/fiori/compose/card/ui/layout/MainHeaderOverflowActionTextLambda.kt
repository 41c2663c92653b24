/*
 * Draws a main header overflow menu item's text through MenuItemText, using the item's text color
 * or, when that is null, the theme's sapFioriColorT1 color.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.card.model.MenuItem
import com.sap.cloud.mobile.fiori.compose.dropdownmenu.FioriDropdownMenuDefaults
import com.sap.cloud.mobile.fiori.compose.dropdownmenu.MenuItemText
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Text content of an overflow menu item in the main header.
 *
 * @see [com.sap.cloud.mobile.fiori.compose.dropdownmenu.FioriDropdownMenu]
 */
internal class MainHeaderOverflowActionTextLambda(private val menuItem: MenuItem): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only textColor is set here, so every other color keeps its default from
        // FioriDropdownMenuDefaults.colors.
        MenuItemText(
            text = menuItem.text,
            colors = FioriDropdownMenuDefaults.colors(
                textColor = menuItem.textColor ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            )
        )
    }
}
