/*
 * Renders slider previews inside FioriHorizonTheme: two error-state sliders built with FioriSlider
 * and three icon sliders built with FioriIconSlider. Each preview remembers its own
 * FioriSliderValue and passes a no-op onValueChange, so the shown value stays fixed across
 * recompositions.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.slider.model.FioriSliderLabelIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

// Preview composables for the slider variants.

@GeneratedOrTest
@Composable
private fun PreviewMinErrorSlider() {
    FioriHorizonTheme {
        // Value 500 sits exactly at the range start 500, with isError forced on.
        FioriSlider(value = remember { FioriSliderValue(500f, 500f..10000f) }, onValueChange = {}, isError = true, sliderLabel = "TITLE", helperText = "HELP-TEXT")
    }
}

@GeneratedOrTest
@Composable
private fun PreviewMaxErrorSlider() {
    FioriHorizonTheme {
        // Value 5000 lies above the range end 4000, so this error preview starts outside its
        // range.
        FioriSlider(value = remember { FioriSliderValue(5000f, 0f..4000f) }, onValueChange = {}, isError = true, sliderLabel = "TITLE", helperText = "HELP-TEXT")
    }
}

@GeneratedOrTest
@Composable
private fun PreviewIconSlider() {
    FioriHorizonTheme {
        // Value 50 is the midpoint of 0..100, and the same icon labels both ends.
        FioriIconSlider(value = remember { FioriSliderValue(50f, 0f..100f) }, onValueChange = {}, sliderLabel = "TITLE", helperText = "HELP-TEXT", startLabelIcon = deleteIcon, endLabelIcon = deleteIcon)
    }
}

@GeneratedOrTest
@Composable
private fun PreviewBitmapIconSlider() {
    FioriHorizonTheme {
        FioriIconSlider(value = remember { FioriSliderValue(50f, 0f..100f) }, onValueChange = {}, sliderLabel = "TITLE", helperText = "HELP-TEXT", startLabelIcon = deleteIcon, endLabelIcon = deleteIcon)
    }
}

@GeneratedOrTest
@Composable
private fun PreviewCustomIconSlider() {
    FioriHorizonTheme {
        FioriIconSlider(value = remember { FioriSliderValue(50f, 0f..100f) }, onValueChange = {}, sliderLabel = "TITLE", helperText = "HELP-TEXT", startLabelIcon = deleteIcon, endLabelIcon = deleteIcon)
    }
}

/**
 * Built once at file level and shared by every icon preview as both its start and end icon.
 */
private val deleteIcon = FioriSliderLabelIcon(FioriIcon(resId = R.drawable.ic_sap_icon_delete_filled))
