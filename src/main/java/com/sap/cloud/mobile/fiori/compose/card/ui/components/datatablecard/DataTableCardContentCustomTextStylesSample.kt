/*
 * Renders the data table card content from generated sample state with custom text styles for the
 * title, subtitle, trend and timestamp. Some styles are built from scratch, and the others are
 * copies of theme styles.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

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
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2

internal object DataTableCardContentCustomTextStylesSample {
  @Composable
  operator fun invoke() {
    val uiState = generateDataTableCardUiState()
    // Only the first generated state is kept across recompositions. Later results of the generator
    // are not used.
    val state = remember { uiState }
    DataTableCardContent(
            false,
            uiState = state,
            textStyles =
                DataTableCardDefaults.textStyles(
                    titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W800, letterSpacing = 0.5.em, background = Color.LightGray, textDecoration = TextDecoration.Underline, fontFamily = FontFamily.Monospace, fontStyle = FontStyle.Italic),
                    subtitleStyle = TextStyle(brush = Brush.linearGradient(listOf(Color.Red, Color.Blue, Color.Green)), alpha = 0.8f, fontSize = 16.sp, fontWeight = FontWeight.W800, letterSpacing = 0.5.em, textDecoration = TextDecoration.Underline, fontFamily = FontFamily.Monospace, fontStyle = FontStyle.Italic),
                    trendStyle = MaterialTheme.typography.bodyLarge.copy(fontStyle = FontStyle.Italic, textDecoration = TextDecoration.LineThrough),
                    timestampStyle = getFioriTextStyleBody2().copy(fontStyle = FontStyle.Italic, textDecoration = TextDecoration.Underline),
                ),
        )
  }
}
