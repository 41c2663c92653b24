/*
 * Supplies the privacy notice's title, description and button text styles to composables: the two
 * text styles are returned as Compose State, the button font directly, and equality covers all
 * three.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont

internal class DefaultFioriPrivacyNoticeTextStyles(
    private val titleTextStyle: TextStyle,
    private val descriptionTextStyle: TextStyle,
    private val buttonTextStyle: FioriButtonFont,
) : FioriPrivacyNoticeTextStyles {
    /**
     * Must run in composition; rememberUpdatedState keeps one State per call site and refreshes
     * its value on each recomposition.
     */
    @Composable
    override fun titleTextStyle(): State<TextStyle> = rememberUpdatedState(titleTextStyle)

    @Composable
    override fun descriptionTextStyle(): State<TextStyle> = rememberUpdatedState(descriptionTextStyle)

    @Composable
    override fun buttonTextStyles(): FioriButtonFont = buttonTextStyle

    /**
     * Compares the three styles by value, so separate instances built from equal arguments count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultFioriPrivacyNoticeTextStyles) return false
        if (titleTextStyle != other.titleTextStyle) return false
        if (descriptionTextStyle != other.descriptionTextStyle) return false
        if (buttonTextStyle != other.buttonTextStyle) return false
        return true
    }

    /**
     * Combines the field hashes with multiplier 31, using the same fields as equals, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = titleTextStyle.hashCode()
        result = 31 * result + descriptionTextStyle.hashCode()
        result = 31 * result + buttonTextStyle.hashCode()
        return result
    }
}
