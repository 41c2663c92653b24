/*
 * Holds the four colors an alert dialog uses and hands them to composables. The title and
 * description colors come back wrapped in State through rememberUpdatedState, while the button
 * colors are returned as they were passed in. Equality and hashing cover all four values.
 */
package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor

internal class DefaultFioriAlertDialogColors(
    private val titleColor: Color,
    private val descriptionColor: Color,
    private val dismissButtonColor: FioriTextButtonColor,
    private val confirmButtonColor: FioriTextButtonColor,
) : FioriAlertDialogColors {
    @Composable
    override fun titleColor(): State<Color> {
        // rememberUpdatedState must be called from composition. It keeps one State per call site
        // across recompositions and sets its value to the latest titleColor, so a reader holding
        // that State sees the new color.
        return rememberUpdatedState(titleColor)
    }

    @Composable
    override fun descriptionColor(): State<Color> {
        return rememberUpdatedState(descriptionColor)
    }

    @Composable
    override fun dismissButtonColors(): FioriTextButtonColor {
        return dismissButtonColor
    }

    @Composable
    override fun confirmButtonColors(): FioriTextButtonColor {
        return confirmButtonColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultFioriAlertDialogColors

        if (titleColor != other.titleColor) return false
        if (descriptionColor != other.descriptionColor) return false
        if (dismissButtonColor != other.dismissButtonColor) return false
        if (confirmButtonColor != other.confirmButtonColor) return false

        return true
    }

    /**
     * Computes ((title*31+description)*31+confirm)*31+dismiss in Int arithmetic, which wraps on
     * overflow; for example, field hashes 1, 2, 3 and 4 give 31810. It hashes the same fields that
     * equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = titleColor.hashCode()
        result = 31 * result + descriptionColor.hashCode()
        result = 31 * result + confirmButtonColor.hashCode()
        result = 31 * result + dismissButtonColor.hashCode()
        return result
    }
}
