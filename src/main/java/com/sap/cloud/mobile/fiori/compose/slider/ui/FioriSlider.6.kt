package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

// Preview composables for the slider variants.

@GeneratedOrTest
@Composable
private fun PreviewMinErrorSlider() {
    FioriHorizonTheme {
        // The value equals the lower bound of valueRange, so this preview pairs minVisibleError
        // with a value at the minimum.
        FioriSlider(value = 500f, onValueChange = {}, valueRange = 500f..10000f, minVisibleError = true, title = "TITLE", visualText = "HELP-TEXT")
    }
}

@GeneratedOrTest
@Composable
private fun PreviewMaxErrorSlider() {
    FioriHorizonTheme {
        // The value 5000 lies above the range end of 4000 while maxVisibleError is set.
        FioriSlider(value = 5000f, onValueChange = {}, valueRange = 0f..4000f, maxVisibleError = true, title = "TITLE", visualText = "HELP-TEXT")
    }
}

/**
 * This and the next two previews differ only in which symbol set supplies endIcon.
 */
@GeneratedOrTest
@Composable
private fun PreviewIconSlider() {
    FioriHorizonTheme {
        FioriSlider(value = 50f, onValueChange = {}, valueRange = 0f..100f, title = "TITLE", visualText = "HELP-TEXT", endIcon = SfuSymbols.Sym24x24.Delete_24())
    }
}

@GeneratedOrTest
@Composable
private fun PreviewBitmapIconSlider() {
    FioriHorizonTheme {
        FioriSlider(value = 50f, onValueChange = {}, valueRange = 0f..100f, title = "TITLE", visualText = "HELP-TEXT", endIcon = FioriSymbols.Sym24x24.Other_Snippet_24())
    }
}

@GeneratedOrTest
@Composable
private fun PreviewCustomIconSlider() {
    FioriHorizonTheme {
        FioriSlider(value = 50f, onValueChange = {}, valueRange = 0f..100f, title = "TITLE", visualText = "HELP-TEXT", endIcon = AllSymbols.Sym24x24.Delete_24())
    }
}
