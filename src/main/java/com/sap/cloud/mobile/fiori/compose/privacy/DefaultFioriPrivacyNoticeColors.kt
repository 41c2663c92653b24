/*
 * Holds one fixed title color, description color and button color set for the privacy notice, and
 * serves them through the FioriPrivacyNoticeColors contract. The two text colors are wrapped with
 * rememberUpdatedState during composition, so each call site keeps one State whose value follows
 * the latest constructor argument on recomposition. The button colors are handed back as the plain
 * object. Equality and hashing both cover all three values.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonColor

internal class DefaultFioriPrivacyNoticeColors(
    private val titleColor: Color,
    private val descriptionColor: Color,
    private val buttonColor: FioriButtonColor
) : FioriPrivacyNoticeColors {

    @Composable
    override fun titleColor(): State<Color> = rememberUpdatedState(titleColor)

    @Composable
    override fun descriptionColor(): State<Color> = rememberUpdatedState(descriptionColor)

    /**
     * Not wrapped in State: each call returns the same FioriButtonColor instance the constructor
     * received.
     */
    @Composable
    override fun buttonColors(): FioriButtonColor = buttonColor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DefaultFioriPrivacyNoticeColors
        if (titleColor != other.titleColor) return false
        if (descriptionColor != other.descriptionColor) return false
        if (buttonColor != other.buttonColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = titleColor.hashCode()
        result = 31 * result + descriptionColor.hashCode()
        result = 31 * result + buttonColor.hashCode()
        return result
    }
}
