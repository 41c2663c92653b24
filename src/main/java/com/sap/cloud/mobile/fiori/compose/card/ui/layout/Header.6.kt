package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.generateMobileCardData
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderLongLabels
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderNoKpi
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderNoKpiFlow
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

// Preview composables for the card header layouts. This part of the file
// holds the previews for the standard, no-KPI, no-KPI flow and long-label
// header variants, each rendered inside the Fiori Horizon theme.

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderPreview() {
    // remember keeps one generated data set across recompositions, so the preview is not rebuilt
    // from new data each time it recomposes.
    val mobileCardData =
        remember {
            generateMobileCardData()
        }
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    // The size class comes from the device screen in the configuration, not from the box
    // constraints below, so the grid matches the previewed reference device.
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        // The box fills the whole screen, so the content is measured against the same screen size
        // that chose the grid.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderNoKpiPreview() {
    // The fixed data object is shared rather than generated, so no remember is needed here.
    val mobileCardData = mobileCardDataExtHeaderNoKpi
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderNoKpiPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderNoKpiFlowPreview() {
    val mobileCardData = mobileCardDataExtHeaderNoKpiFlow
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderNoKpiFlowPreviewContent(gridDimensions, mobileCardData)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderLongLabelsPreview() {
    val mobileCardData = mobileCardDataExtHeaderLongLabels
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardHeaderLongLabelsPreviewContent(gridDimensions, mobileCardData)
        }
    }
}
