/*
 * Renders the light-theme object card content with sample state and custom text colours taken from
 * the Fiori Horizon theme attributes, replacing the title, subtitle, content description and
 * footnote colours.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

internal object ObjectCardContentCustomTextColorsSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps the generated state across recompositions, so the card is not rebuilt
        // with fresh sample data each time.
        val uiState = remember {
            generateObjectCardUiState()
        }

        val horizonAttributes = MaterialTheme.getFioriHorizonAttributes()
        // Only four colours are named here; any other colour comes from the defaults of
        // textColors.
        val customStatusTextColors = ObjectCardDefaults.textColors(
            titleColor = horizonAttributes.sapFioriColorSemanticCritical,
            subtitleColor = horizonAttributes.sapFioriColorAccent4,
            contentDescriptionColor = horizonAttributes.sapFioriColorSemanticNegative,
            footnoteColor = horizonAttributes.sapFioriColorAccent12,
        )
        ObjectCardContent(
            darkTheme = false,
            uiState = uiState,
            textColors = customStatusTextColors,
        )
    }
}
