package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles

/**
 * A set of styles used along with a [FioriAlertDialog].
 *
 * @See [FioriAlertDialogDefaults.styles] for the default styles.
 */
interface FioriAlertDialogStyles {
    /**
     * Represents the styles used by the confirm button in this alert dialog.
     */
    @Composable
    fun confirmButtonStyles(): FioriTextButtonStyles

    /**
     * Represents the styles used by the dismiss button in this alert dialog.
     */
    @Composable
    fun dismissButtonStyles(): FioriTextButtonStyles

    /**
     * Represents the height of the title for this dialog
     */
    @Composable
    fun titleHeight(): State<Dp>
}
