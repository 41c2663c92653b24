package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH6
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle2

/**
 * Default list card values.
 */
object ListCardDefaults {

    /**
     * The default colors of card's texts.
     * @param titleColor The color of title text.
     * @param subtitleColor The color of subtitle text.
     * @param headerColor The color of header text.
     * @param footnoteColor The color of footnote text.
     * @return list card text colors.
     */
    @Composable
    fun textColors(
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        headerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        footnoteColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3
    ): ListCardTextColors {
        // Arguments are passed by position, so this order must match the DefaultListCardColors
        // constructor. All four are Color, so a swap still compiles and silently exchanges colors.
        // The defaults read MaterialTheme during composition, so they follow the current theme.
        return DefaultListCardColors(titleColor, subtitleColor, headerColor, footnoteColor)
    }

    /**
     * The default text styles of list card.
     * @param titleStyle The style of the title text.
     * @param subtitleStyle The style of the subtitle text.
     * @param headerStyle The style of the header text.
     * @param footnoteStyle The style of the footnote text.
     * @param statusStyle The style of the status text.
     * @return list card text styles.
     */
    @Composable
    fun textStyles(
        titleStyle: TextStyle = getFioriTextStyleSubtitle2(),
        subtitleStyle: TextStyle = getFioriTextStyleBody2(),
        headerStyle: TextStyle = getFioriTextStyleH6(),
        footnoteStyle: TextStyle = getFioriTextStyleBody2(),
        statusStyle: TextStyle = getFioriTextStyleSubtitle1()
    ): ListCardTextStyles {
        // Styles go in by position: title, subtitle, header, footnote, status. All are TextStyle,
        // so a mismatch with the DefaultListCardTextStyles constructor would compile and quietly
        // give text the wrong style.
        return DefaultListCardTextStyles(
            titleStyle,
            subtitleStyle,
            headerStyle,
            footnoteStyle,
            statusStyle
        )
    }

    /**
     * The default border colors of list card.
     * @param selectedBorderColor The border color of list card when list card is selected.
     * @param borderColor The default border color of list card.
     * @return list card border colors.
     */
    @Composable
    fun borderColors(
        selectedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
        borderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
    ): CardBorderColors = DefaultCardBorderColors(
        selectedBorderColor,
        borderColor
    )
}
