package com.sap.cloud.mobile.fiori.compose.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default values used by [FioriAlertDialog]
 */
object FioriAlertDialogDefaults {
    /**
     * Creates a [FioriAlertDialogColors] that represents the default colors used in a [FioriAlertDialog].
     *
     * @param titleColor Represents Color of the title for the [FioriAlertDialog]
     * @param descriptionColor Represents Color of the description for the [FioriAlertDialog]
     * @param dismissButtonColor Represents Color of the dismiss button for the [FioriAlertDialog]
     * @param confirmButtonColor Represents Color of confirm button for the [FioriAlertDialog]
     */
    @Composable
    fun colors(
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        descriptionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        confirmButtonColor: FioriTextButtonColor = FioriTextButtonDefault.color(),
        dismissButtonColor: FioriTextButtonColor = FioriTextButtonDefault.color()
    ): FioriAlertDialogColors {
        // Arguments are passed by name, so the parameter order here (confirm before dismiss) and
        // the constructor order (dismiss before confirm) cannot be crossed. The defaults read
        // MaterialTheme, which is why this must run inside composition.
        return DefaultFioriAlertDialogColors(
            titleColor = titleColor,
            descriptionColor = descriptionColor,
            dismissButtonColor = dismissButtonColor,
            confirmButtonColor = confirmButtonColor,
        )
    }

    /**
     * Creates [FioriAlertDialogTextStyles] that represents the default text styles used in a [FioriAlertDialog].
     *
     * @param titleTextStyle Represents TextStyle of the title for the [FioriAlertDialog]
     * @param descriptionTextStyle Represents TextStyle of the description for the [FioriAlertDialog]
     * @param dismissButtonTextStyle Represents TextStyle of the dismiss button for the [FioriAlertDialog]
     * @param confirmButtonTextStyle Represents TextStyle of confirm button for the [FioriAlertDialog]
     */
    @Composable
    fun textStyles(
        titleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
        descriptionTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1.copy(
            lineHeight = 24.sp,
        ),
        confirmButtonTextStyle: FioriButtonFont = FioriTextButtonDefault.font(),
        dismissButtonTextStyle: FioriButtonFont = FioriTextButtonDefault.font()
    ): FioriAlertDialogTextStyles {
        // The default description style copies body1 and replaces only lineHeight with 24.sp,
        // keeping every other body1 attribute. Passing a descriptionTextStyle replaces this whole
        // default, including that line height. Each button font default comes from its own
        // FioriTextButtonDefault.font() call, so overriding one leaves the other untouched.
        return DefaultFioriAlertDialogTextStyles(
            titleTextStyle = titleTextStyle,
            descriptionTextStyle = descriptionTextStyle,
            dismissButtonTextStyle = dismissButtonTextStyle,
            confirmButtonTextStyle = confirmButtonTextStyle
        )
    }

    /**
     * Creates [FioriAlertDialogStyles] that represents All dimensions of compose components used in a [FioriAlertDialog].
     *
     * @param titleHeight Represents Height of the title for the [FioriAlertDialog]
     * @param confirmButtonStyles Represents styles of confirm button for the [FioriAlertDialog]
     * @param dismissButtonStyles Represents styles of dismiss button for the [FioriAlertDialog]
     */
    @Composable
    fun styles(
        titleHeight: Dp = 24.dp,
        confirmButtonStyles: FioriTextButtonStyles = FioriTextButtonDefault.styles(),
        dismissButtonStyles: FioriTextButtonStyles = FioriTextButtonDefault.styles()
    ): FioriAlertDialogStyles {
        // titleHeight defaults to 24.dp. The two button styles each come from their own
        // FioriTextButtonDefault.styles() call, so passing one keeps the default for the other.
        return DefaultFioriAlertDialogStyles(
            titleHeight = titleHeight,
            confirmButtonStyles = confirmButtonStyles,
            dismissButtonStyles = dismissButtonStyles
        )
    }
}
