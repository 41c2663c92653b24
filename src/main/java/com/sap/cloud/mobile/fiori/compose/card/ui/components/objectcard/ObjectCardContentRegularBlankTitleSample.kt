/*
 * Renders the light-theme object card content from state built once by
 * generateObjectCardRegularBlankTitleUiState and kept by remember, with text colours and styles
 * left at their defaults.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardRegularBlankTitleUiState

internal object ObjectCardContentRegularBlankTitleSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val uiState = remember {
            generateObjectCardRegularBlankTitleUiState()
        }
        ObjectCardContent(
            darkTheme = false,
            uiState = uiState,
        )
    }
}
