/*
 * Renders the light-theme object card content with remembered sample state and default colours and
 * styles. Each other sample here changes one of these inputs.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardUiState

internal object ObjectCardContentSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val uiState = remember {
            generateObjectCardUiState()
        }
        ObjectCardContent(
            darkTheme = false,
            uiState = uiState,
        )
    }
}
