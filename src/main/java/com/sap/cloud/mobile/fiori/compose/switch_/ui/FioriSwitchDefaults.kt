package com.sap.cloud.mobile.fiori.compose.switch_.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonBaseWhite
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonBlue5
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonGray4

/**
 * Contains the default color set for the [FioriSwitch].
 */
public object FioriSwitchDefaults {
    /**
     * Represents the by default state of all the color sets used in the [FioriSwitch] for the following state:
     *  - Checked
     *  - Unchecked
     *  - Disabled
     *
     * @param checkedThumbColor - switch thumb color when it is checked
     * @param checkedTrackColor - switch track color when it is checked
     * @param checkedIconColor - switch icon color when it is checked
     * @param checkedBorderColor - switch border color when it is checked
     * @param checkedSemanticColor - switches messageStrip background semantic color when switch is checked
     * @param uncheckedSemanticColor - switches messageStrip background semantic color when switch is unchecked
     * @param uncheckedThumbColor - switch thumb color when it is unchecked
     * @param uncheckedTrackColor - switch track color when it is unchecked
     * @param disabledCheckedTrackColor - switch track color when it is checked and disabled
     * @param uncheckedBorderColor - switch border color when it is unchecked
     * @param disabledCheckedThumbColor - switch thumb color when it is checked and disabled.
     * @param disabledCheckedIconColor - switch icon color when it is checked and disabled
     * @param disabledCheckedBorderColor - switch border color when it is checked and disabled
     * @param disabledUncheckedThumbColor - switch thumb color when it is unchecked and disabled
     * @param disabledUncheckedTrackColor - switch track color when it is unchecked and disabled
     * @param disabledUncheckedIconColor - switch icon color when it is unchecked and disabled
     * @param disabledUncheckedBorderColor - switch border color when it is unchecked and disabled
     * @param disabledBorderColor - switch border color when it is disabled
     */
    @Composable
    public fun color(
        checkedThumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        checkedTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        checkedIconColor: Color = sapHorizonBaseWhite,
        checkedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
        checkedSemanticColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        uncheckedSemanticColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorHeaderSemanticNegative,
        uncheckedThumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        uncheckedTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS7,
        uncheckedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        disabledCheckedThumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
        disabledCheckedTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSwitch,
        disabledCheckedIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        disabledCheckedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS7,
        disabledUncheckedThumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
        disabledUncheckedTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        disabledUncheckedIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
        disabledUncheckedBorderColor: Color = sapHorizonBlue5.copy(alpha = 0.12f),
        disabledBorderColor: Color = sapHorizonGray4.copy(alpha = 0.16f),
    ): FioriSwitchColors =
        DefaultSwitchColor(
            checkedThumbColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT1 },
            checkedTrackColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorT2 },
            checkedIconColor.takeOrElse { sapHorizonBaseWhite },
            checkedBorderColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected },
            checkedSemanticColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive },
            uncheckedSemanticColor.takeOrElse {
                // A caller who passes Color.Unspecified for uncheckedSemanticColor gets this theme
                // color instead, the same one used as the parameter default, so an unset value
                // never reaches DefaultSwitchColor. The arguments are passed by position, so
                // moving one changes which slot of DefaultSwitchColor receives it.
                MaterialTheme.fioriHorizonAttributes.sapFioriColorHeaderSemanticNegative
            },
            uncheckedThumbColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS1 },
            uncheckedTrackColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS7 },
            disabledCheckedTrackColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSwitch },
            uncheckedBorderColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS2 },
            disabledCheckedThumbColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider },
            disabledCheckedIconColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS1 },
            disabledCheckedBorderColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS7 },
            disabledUncheckedThumbColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider },
            disabledUncheckedTrackColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorS4 },
            disabledUncheckedIconColor.takeOrElse { MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider },
            disabledUncheckedBorderColor.takeOrElse { sapHorizonBlue5.copy(alpha = 0.12f) },
            disabledBorderColor.takeOrElse { sapHorizonGray4.copy(alpha = 0.16f) },
        )

    /**
     * Represents the by default state of all the font used in the [FioriSwitch] for the following states:
     *  - messageFont
     *  - helperMessageFont
     *  - labelFont
     *
     * @param messageFont The [TextStyle] for the [FioriSwitch] Text Toggle message part
     * @param helperMessageFont The [TextStyle] for the [FioriSwitch] Slide Toggle helper message
     * @param labelFont The [TextStyle] for the [FioriSwitch] Slide Toggle left and right label
     */
    @Composable
    public fun fonts(
        helperMessageFont: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1,
        labelFont: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1,
        messageFont: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
    ): FioriSwitchFonts = DefaultFioriSwitchFonts(
        helperMessageFont,
        labelFont,
        messageFont,
    )
}
