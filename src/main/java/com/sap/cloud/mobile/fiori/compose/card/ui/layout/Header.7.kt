package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderDescr
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderDescrNoKpi
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderKpiOnly
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderRating
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

// Preview composables for the description, description without KPI,
// rating and KPI-only header variants. Each one builds the grid dimensions from the
// current configuration and renders its card content in a theme.

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderDescriptionPreview() {
    val data = mobileCardDataExtHeaderDescr
    // The size comes from the device configuration rather than the box constraints, so the grid
    // follows the whole screen of each reference device.
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    // A width under 600 dp is compact and under 840 dp is medium; for example, a 411 x 891 dp
    // phone gives compact width and medium height.
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    // The grid dimensions are derived only from the size class passed in, so devices in the same
    // class get the same grid.
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        // fillMaxSize gives the content the full preview area to lay out in.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderDescriptionPreviewContent(basicGridDimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderDescriptionNoKpiPreview() {
    // This uses the same setup as the description preview; only the sample data and content
    // composable differ.
    val data = mobileCardDataExtHeaderDescrNoKpi
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderDescriptionNoKpiPreviewContent(basicGridDimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderRatingPreview() {
    val data = mobileCardDataExtHeaderRating
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderRatingPreviewContent(basicGridDimensions, data)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardHeaderKpiOnlyPreview() {
    val data = mobileCardDataExtHeaderKpiOnly
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    val heightDp = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(widthDp, heightDp))
    val basicGridDimensions: BasicGridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            MobileCardHeaderKpiOnlyPreviewContent(basicGridDimensions, data)
        }
    }
}
