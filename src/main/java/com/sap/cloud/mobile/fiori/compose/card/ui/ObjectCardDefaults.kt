package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody1
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleH6

/**
 * Default object card values.
 */
object ObjectCardDefaults {

    /**
     * The default colors of card's texts.
     * @param titleColor The color of title text.
     * @param subtitleColor The color of subtitle text.
     * @param contentDescriptionColor The color of description text.
     * @param footnoteColor The color of footnote text.
     * @return object card text colors.
     */
    @Composable
    fun textColors(
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        contentDescriptionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        footnoteColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
    ): ObjectCardTextColors {
        // Unlike the list card, footnote text defaults to T1 here, and only the description uses
        // T3. Arguments are positional, so this order must follow the DefaultObjectCardColors
        // constructor.
        return DefaultObjectCardColors(
            titleColor,
            subtitleColor,
            contentDescriptionColor,
            footnoteColor
        )
    }

    /**
     * The default text styles of object card.
     * @param titleStyle The style of the title text.
     * @param subtitleStyle The style of the subtitle text.
     * @param footnoteStyle The style of the footnote text.
     * @param contentDescriptionStyle The style of the description text.
     * @param statusStyle The style of the status text.
     * @return object card text styles.
     */
    @Composable
    fun textStyles(
        titleStyle: TextStyle = getFioriTextStyleH6(),
        subtitleStyle: TextStyle = getFioriTextStyleBody1(),
        footnoteStyle: TextStyle = getFioriTextStyleBody1(),
        contentDescriptionStyle: TextStyle = getFioriTextStyleBody1(),
        statusStyle: TextStyle = getFioriTextStyleBody2()
    ): ObjectCardTextStyles {
        // The order matches the DefaultObjectCardTextStyles constructor: title, subtitle,
        // footnote, content description, status. In textColors above, description comes before
        // footnote instead. Because every argument is a TextStyle, swapping footnote and
        // description here would compile and silently exchange their styles.
        return DefaultObjectCardTextStyles(
            titleStyle,
            subtitleStyle,
            footnoteStyle,
            contentDescriptionStyle,
            statusStyle
        )
    }
    /**
     * The default border colors of object card.
     * @param selectedBorderColor The border color of object card when object card is selected.
     * @param borderColor The default border color of object card.
     * @return object card border colors.
     */
    @Composable
    fun borderColors(
        selectedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
        borderColor: Color = Color.Black
    ): CardBorderColors = DefaultCardBorderColors(selectedBorderColor, borderColor)
}
