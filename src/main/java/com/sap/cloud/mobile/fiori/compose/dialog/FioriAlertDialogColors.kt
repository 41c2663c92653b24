package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor

/**
 * A set of colors used along with a [FioriAlertDialog].
 *
 * @See [FioriAlertDialogDefaults.colors] for the default colors.
 */
interface FioriAlertDialogColors {
    /**
     * Represents the title color for this dialog
     */
    @Composable
    fun titleColor(): State<Color>

    /**
     * Represents the description color for this dialog
     */
    @Composable
    fun descriptionColor(): State<Color>

    /**
     * Colors used by the dismiss button in this alert dialog.
     */
    @Composable
    fun dismissButtonColors(): FioriTextButtonColor

    /**
     * Represents the colors used by the confirm button in this alert dialog.
     */
    @Composable
    fun confirmButtonColors(): FioriTextButtonColor
}
