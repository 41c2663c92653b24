/*
 * Holds the alert dialog's title height and the styles for its confirm and dismiss buttons. The
 * height is served as State through rememberUpdatedState, and the button styles are returned
 * unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles

internal class DefaultFioriAlertDialogStyles(
    private val titleHeight: Dp,
    private val confirmButtonStyles: FioriTextButtonStyles,
    private val dismissButtonStyles: FioriTextButtonStyles
) : FioriAlertDialogStyles {
    @Composable
    override fun titleHeight(): State<Dp> {
        return rememberUpdatedState(titleHeight)
    }

    @Composable
    override fun confirmButtonStyles(): FioriTextButtonStyles {
        return confirmButtonStyles
    }

    @Composable
    override fun dismissButtonStyles(): FioriTextButtonStyles {
        return dismissButtonStyles
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultFioriAlertDialogStyles

        // Only titleHeight decides equality, so two instances that differ only in their button
        // styles compare equal; hashCode below matches this by hashing titleHeight alone.
        return titleHeight == other.titleHeight
    }

    override fun hashCode(): Int {
        return titleHeight.hashCode()
    }
}
