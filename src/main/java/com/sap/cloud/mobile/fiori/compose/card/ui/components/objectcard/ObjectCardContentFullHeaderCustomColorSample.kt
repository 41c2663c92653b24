/*
 * Renders the light-theme object card content from state built once by
 * generateObjectCardFullHeaderCustomColorUiState. No textColors or textStyles are passed, so the
 * card uses its defaults for both.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardFullHeaderCustomColorUiState

internal object ObjectCardContentFullHeaderCustomColorSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val uiState = remember {
            generateObjectCardFullHeaderCustomColorUiState()
        }
        ObjectCardContent(
            darkTheme = false,
            uiState = uiState,
        )
    }
}
