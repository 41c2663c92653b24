/*
 * Supplies one header TextStyle to Compose callers as State, and compares and hashes instances by
 * that style alone.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

class DefaultFioriHeaderTypography(
    private val headerTypography: TextStyle
) : FioriHeaderTypography {

    @Composable
    override fun headerTypography(): State<TextStyle> {
        // The State is remembered per call site and refreshed on each recomposition, so a new
        // instance with a different style updates the same State.
        return rememberUpdatedState(newValue = this.headerTypography)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultFioriHeaderTypography

        if (headerTypography != other.headerTypography) return false

        return true
    }

    override fun hashCode(): Int {
        return headerTypography.hashCode()
    }
}
