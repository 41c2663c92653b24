package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont

/**
 * A set of text styles used along with a [FioriAlertDialog].
 *
 * @See [FioriAlertDialogDefaults.textStyles] for the default text styles.
 */
interface FioriAlertDialogTextStyles {
    /**
     * TextStyle for the title in this alert dialog.
     */
    @Composable
    fun titleTextStyle(): State<TextStyle>

    /**
     * TextStyle for the description in this alert dialog.
     */
    @Composable
    fun descriptionTextStyle(): State<TextStyle>

    /**
     * TextStyle for the confirm button text  in this alert dialog.
     */
    @Composable
    fun confirmButtonTextStyles(): FioriButtonFont

    /**
     * TextStyle for the dismiss button text  in this alert dialog.
     */
    @Composable
    fun dismissButtonTextStyles(): FioriButtonFont
}
