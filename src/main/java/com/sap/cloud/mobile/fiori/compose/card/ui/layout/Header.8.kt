package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataExtHeaderMarkdown
import com.sap.cloud.mobile.fiori.compose.card.util.mobileCardDataMainHeaderMarkdown
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

// This file holds the last part of the header layout code: two preview
// functions that render markdown header samples, and a small helper that
// writes an int value into a state holder.

@ReferenceDevicePreviews
@Composable
fun MobileCardMainHeaderMarkdownPreview() {
    val mobileCard = mobileCardDataMainHeaderMarkdown
    val context = LocalConfiguration.current
    // screenWidthDp is already in dp, so .dp only wraps the Int and applies no density scaling.
    val screenWidth = context.screenWidthDp.dp
    val screenHeight = context.screenHeightDp.dp
    // Grid dimensions come from the full screen's window size class, not from the box constraints,
    // so each reference device preview gets the grid for its own screen size.
    val basicGridDimensions =
        calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(screenWidth, screenHeight)))
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize(1f)) {
            MobileCardMainHeaderMarkdownPreviewContent(basicGridDimensions, mobileCard)
        }
    }
}

@ReferenceDevicePreviews
@Composable
fun MobileCardExtendedHeaderMarkdownPreview() {
    // Same setup as the main header preview, but with the extended header markdown sample.
    val mobileCard = mobileCardDataExtHeaderMarkdown
    val context = LocalConfiguration.current
    val screenWidth = context.screenWidthDp.dp
    val screenHeight = context.screenHeightDp.dp
    val basicGridDimensions =
        calculateBasicGridDimensions(WindowSizeClass.calculateFromSize(DpSize(screenWidth, screenHeight)))
    FioriHorizonTheme {
        BoxWithConstraints(Modifier.fillMaxSize(1f)) {
            MobileCardExtendedHeaderMarkdownPreviewContent(basicGridDimensions, mobileCard)
        }
    }
}

/**
 * Setting intValue is a snapshot state write, so composables that read this state recompose
 * afterwards.
 */
private fun setMainHeaderIntState(mutableIntState: MutableIntState, value: Int) {
    mutableIntState.intValue = value
}
