/*
 * Holds four text styles for the persistent footer and hands each one to composables wrapped in a
 * State through rememberUpdatedState. Value-based equals and hashCode over all four styles make
 * any two instances built from equal styles interchangeable.
 */
package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

@Immutable
internal class DefaultPersistentFooterTextStyles(
    private val helperTextStyle: TextStyle,
    private val buttonPrimaryTextStyle: TextStyle,
    private val buttonSecondaryTextStyle: TextStyle,
    private val buttonTertiaryTextStyle: TextStyle
) : PersistentFooterTextStyles {

    /**
     * rememberUpdatedState keeps one State object per call site across recompositions and sets its
     * value to the style held now, so readers see a newer instance's style without the State being
     * recreated.
     */
    @Composable
    override fun helperTextStyle(): State<TextStyle> {
        return rememberUpdatedState(helperTextStyle)
    }

    @Composable
    override fun buttonPrimaryTextStyle(): State<TextStyle> {
        return rememberUpdatedState(buttonPrimaryTextStyle)
    }

    @Composable
    override fun buttonSecondaryTextStyle(): State<TextStyle> {
        return rememberUpdatedState(buttonSecondaryTextStyle)
    }

    @Composable
    override fun buttonTertiaryTextStyle(): State<TextStyle> {
        return rememberUpdatedState(buttonTertiaryTextStyle)
    }

    /**
     * Equal only when both objects have the same runtime class and all four styles match, so a
     * subclass instance never equals this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultPersistentFooterTextStyles

        if (helperTextStyle != other.helperTextStyle) return false
        if (buttonPrimaryTextStyle != other.buttonPrimaryTextStyle) return false
        if (buttonSecondaryTextStyle != other.buttonSecondaryTextStyle) return false
        if (buttonTertiaryTextStyle != other.buttonTertiaryTextStyle) return false

        return true
    }

    /**
     * Folds the four hashes with multiplier 31 over the same fields equals compares, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = helperTextStyle.hashCode()
        result = 31 * result + buttonPrimaryTextStyle.hashCode()
        result = 31 * result + buttonSecondaryTextStyle.hashCode()
        result = 31 * result + buttonTertiaryTextStyle.hashCode()
        return result
    }
}
