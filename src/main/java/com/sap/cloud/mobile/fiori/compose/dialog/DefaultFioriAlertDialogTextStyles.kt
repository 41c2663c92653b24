/*
 * Holds the text styles for the alert dialog's title and description and the fonts for its two
 * buttons. The title and description styles reach the caller as State through
 * rememberUpdatedState, and the button fonts are returned as passed in. Equality and hashing cover
 * all four values.
 */
package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont

internal class DefaultFioriAlertDialogTextStyles(
    private val titleTextStyle: TextStyle,
    private val descriptionTextStyle: TextStyle,
    private val dismissButtonTextStyle: FioriButtonFont,
    private val confirmButtonTextStyle: FioriButtonFont
) : FioriAlertDialogTextStyles {
    @Composable
    override fun titleTextStyle(): State<TextStyle> {
        // Each recomposition that calls this updates the same remembered State to the current
        // titleTextStyle instead of creating a new one, so readers keep a single State object.
        return rememberUpdatedState(titleTextStyle)
    }

    @Composable
    override fun descriptionTextStyle(): State<TextStyle> {
        return rememberUpdatedState(descriptionTextStyle)
    }

    @Composable
    override fun confirmButtonTextStyles(): FioriButtonFont {
        return confirmButtonTextStyle
    }

    @Composable
    override fun dismissButtonTextStyles(): FioriButtonFont {
        return dismissButtonTextStyle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultFioriAlertDialogTextStyles

        // TextStyle is compared by value, so two separately built but identical styles count as
        // equal.
        if (titleTextStyle != other.titleTextStyle) return false
        if (descriptionTextStyle != other.descriptionTextStyle) return false
        if (dismissButtonTextStyle != other.dismissButtonTextStyle) return false
        if (confirmButtonTextStyle != other.confirmButtonTextStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleTextStyle.hashCode()
        result = 31 * result + descriptionTextStyle.hashCode()
        // Confirm is hashed before dismiss, the reverse of the order in equals; because equals
        // checks every field, equal instances still hash the same.
        result = 31 * result + confirmButtonTextStyle.hashCode()
        result = 31 * result + dismissButtonTextStyle.hashCode()
        return result
    }
}
