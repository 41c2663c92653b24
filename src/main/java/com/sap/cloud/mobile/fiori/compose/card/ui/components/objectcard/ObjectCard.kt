/*
 * Renders an object card from an ObjectCardData. ObjectCard turns the data into remembered UI
 * state, reads whether the system is in dark theme, and hands both to ObjectCardContent along with
 * the modifier, text colors and text styles. The remaining functions wrap Card or ObjectCard in
 * FioriHorizonTheme to show light, dark, header-only, one-line, minimal and custom color or style
 * variants.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Default modifier giving a minimum of 150 dp width and 72 dp height. Any modifier a caller passes
 * replaces it rather than adding to it, so those minimums are lost unless the caller chains them
 * back in.
 */
private val objectCardModifier = Modifier.defaultMinSize(minWidth = 150.dp, minHeight = 72.dp)

@Composable
fun ObjectCard(
    data: ObjectCardData,
    modifier: Modifier = objectCardModifier,
    colors: ObjectCardTextColors = ObjectCardDefaults.textColors(),
    styles: ObjectCardTextStyles = ObjectCardDefaults.textStyles()
) {
    // UI state as remember variables, will be internal to the composable
    val state = rememberObjectCardUiState(data)

    // Dark mode comes from the system setting, regardless of any theme argument given to
    // FioriHorizonTheme around the card.
    val isDarkTheme = isSystemInDarkTheme()
    ObjectCardContent(isDarkTheme, state, modifier, colors, styles)
}

@Preview(showBackground = true, name = "1Card Preview")
@Composable
private fun CardPreview() {
    // Light theme with every Card option left at its default.
    FioriHorizonTheme(false) { Card() }
}

@Preview(showBackground = true, name = "2Card Preview")
@Composable
private fun CardPreviewDark() {
    FioriHorizonTheme(true) {
        Card()
    }
}

@Preview(showBackground = true, name = "3Card Preview")
@Composable
private fun CardPreviewNoContentDesc() {
    // Same as the light preview but with hasContentDescription set to false.
    FioriHorizonTheme(false) { Card(hasContentDescription = false) }
}

@Preview(showBackground = true, name = "4Card Preview")
@Composable
private fun CardPreviewNoActionButtons() {
    FioriHorizonTheme(false) { Card(hasContentDescription = false, showActions = false) }
}

@Preview(showBackground = true, name = "5Card Preview")
@Composable
private fun CardHeaderOnlyPreview() {
    FioriHorizonTheme(false) { Card(hasHeaderOnly = true) }
}

@Preview(showBackground = true, name = "6Card Preview")
@Composable
private fun CardSimpleHeaderOnlyPreview() {
    // Combines all four flags to give the sparsest header-only layout.
    FioriHorizonTheme(false) { Card(hasHeaderOnly = true, hasContentDescription = false, showActions = false, oneHeaderLine = true) }
}

@Preview(showBackground = true, name = "7Card Preview")
@Composable
private fun CardOneLinePreview() {
    FioriHorizonTheme(false) { Card(oneHeaderLine = true) }
}

@Preview(showBackground = true, name = "8Card Preview")
@Composable
private fun CardPreviewMinimum() {
    // Only the title is set. Modifier.fillMaxWidth() replaces objectCardModifier, so no minimum
    // size applies here.
    FioriHorizonTheme(false) { ObjectCard(ObjectCardData(title = "Headline"), Modifier.fillMaxWidth()) }
}

@Composable
fun CardCustomTextColorsPreview() {
    FioriHorizonTheme {
        // Overrides three text colors; every color not named keeps its ObjectCardDefaults value.
        Card(
            colors = ObjectCardDefaults.textColors(
                footnoteColor = Color.Red,
                subtitleColor = Color.Green,
                contentDescriptionColor = Color.Cyan
            ))
    }
}

@Composable
fun CardCustomTextStylesPreview() {
    FioriHorizonTheme {
        // Each style copies its default value from the State through .value and changes one
        // attribute, so font size and the other settings stay as they were.
        Card(
            styles = ObjectCardDefaults.textStyles(
                footnoteStyle = ObjectCardDefaults.textStyles().footnoteStyle().value.copy(fontStyle = FontStyle.Italic),
                subtitleStyle = ObjectCardDefaults.textStyles().subtitleStyle().value.copy(fontWeight = FontWeight.Bold),
                contentDescriptionStyle = ObjectCardDefaults.textStyles().contentDescriptionStyle().value.copy(fontWeight = FontWeight.Bold)
            ))
    }
}
