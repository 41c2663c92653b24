/*
 * Draws one object card from generated sample data with custom styles for five text roles. Title
 * and subtitle styles are built from scratch. The other three copy a base typography style and
 * override only a few fields.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardData
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2

/**
 * The val holds the lambda itself, so the card is only drawn when a composable invokes it.
 */
internal val `ComposableSingletonsObjectCardKt$lambda$2` = @Composable
{
    // Caching the data with remember keeps the card content stable across recompositions.
    val objectCardData = remember {
        generateObjectCardData()
    }
    // letterSpacing in em scales with font size, so 0.5.em at 16.sp adds 8 sp between letters. The
    // subtitle and status styles paint their text with a linear gradient brush instead of a solid
    // color, and the subtitle's alpha of 0.8f fades that gradient. Each copy() call keeps every
    // field of its base style and changes only the italic, decoration or weight fields named in
    // the call.
    ObjectCard(objectCardData, styles = ObjectCardDefaults.textStyles(
        titleStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W800,
            fontStyle = FontStyle.Italic,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 0.5.em,
            background = Color.LightGray,
            textDecoration = TextDecoration.Underline
        ),
        subtitleStyle = TextStyle(
            brush = Brush.linearGradient(listOf(Color.Red, Color.Blue, Color.Green)),
            alpha = 0.8f,
            fontSize = 16.sp,
            fontWeight = FontWeight.W800,
            fontStyle = FontStyle.Italic,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 0.5.em,
            textDecoration = TextDecoration.Underline
        ),
        contentDescriptionStyle = MaterialTheme.typography.bodyLarge.copy(
            fontStyle = FontStyle.Italic,
            textDecoration = TextDecoration.LineThrough
        ),
        footnoteStyle = fioriTextStyleBody2.copy(
            fontStyle = FontStyle.Italic,
            textDecoration = TextDecoration.Underline
        ),
        statusStyle = MaterialTheme.typography.bodyLarge.copy(
            brush = Brush.linearGradient(listOf(Color.Green, Color.Red, Color.Blue)),
            fontWeight = FontWeight.W700,
            fontStyle = FontStyle.Italic
        )
        ))
}
