/*
 * Renders the light-theme object card content from state that generateObjectCardEmptyTitleUiState
 * builds once, with default text colours and styles.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardEmptyTitleUiState

internal object ObjectCardContentEmptyTitleSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val uiState = remember {
            generateObjectCardEmptyTitleUiState()
        }
        ObjectCardContent(
            darkTheme = false,
            uiState = uiState,
        )
    }
}
