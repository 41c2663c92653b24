/*
 * Renders the light-theme object card content with sample state and a custom text style for each
 * of the five text roles passed to ObjectCardDefaults.textStyles. Some styles are TextStyle
 * instances built from scratch and others are copies of theme styles with a few fields changed, so
 * the sample shows both ways to override the card's typography.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em

import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2

internal object ObjectCardContentCustomTextStylesSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered so that recompositions reuse one generated state instead of making a new one.
        val uiState = remember {
            generateObjectCardUiState()
        }

        // Title and footnote paint their text with a linear gradient brush instead of a solid
        // colour, and the title's alpha of 0.8 applies to that brush. letterSpacing of 0.5.em
        // scales with the font size, so at 16sp it adds 8sp between letters.
        val customTextStyles = ObjectCardDefaults.textStyles(
            contentDescriptionStyle = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W800,
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 0.5.em,
                background = Color.LightGray,
                textDecoration = TextDecoration.Underline
            ),
            titleStyle = TextStyle(
                brush = Brush.linearGradient(listOf(Color.Red, Color.Blue, Color.Green)),
                alpha = 0.8f,
                fontSize = 16.sp,
                fontWeight = FontWeight.W800,
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 0.5.em,
                textDecoration = TextDecoration.Underline
            ),
            subtitleStyle = MaterialTheme.typography.bodyLarge.copy(fontStyle = FontStyle.Italic, textDecoration = TextDecoration.LineThrough),
            statusStyle = getFioriTextStyleBody2().copy(fontStyle = FontStyle.Italic, textDecoration = TextDecoration.Underline),
            footnoteStyle = MaterialTheme.typography.bodyLarge.copy(
                brush = Brush.linearGradient(listOf(Color.Green, Color.Red, Color.Blue)),
                fontWeight = FontWeight.W700,
                fontStyle = FontStyle.Italic
            )
        )

        // Only textStyles is overridden, so the card's colours stay at their defaults.
        ObjectCardContent(
            darkTheme = false,
            uiState = uiState,
            textStyles = customTextStyles,
        )
    }
}
