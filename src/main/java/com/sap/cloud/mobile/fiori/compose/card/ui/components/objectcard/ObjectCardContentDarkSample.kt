package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardUiState

internal object ObjectCardContentDarkSample: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val uiState = remember {
            generateObjectCardUiState()
        }
        // Same state generator as the light card; darkTheme = true is the only difference.
        ObjectCardContent(
            darkTheme = true,
            uiState = uiState,
        )
    }
}
