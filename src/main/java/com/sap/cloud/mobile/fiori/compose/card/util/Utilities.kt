/*
 * Composable helpers that read the current environment. One sorts the display width into a
 * ScreenType bucket. The other maps a SemanticColorCode to the matching Fiori Horizon semantic
 * colour of MaterialTheme.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.model.SemanticColorCode
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * This function will return ScreenType with type according to
 * the device size the app is running
 */
@Composable
internal fun getScreenType(): ScreenType {
    // Converts the pixel width to dp: the raw pixel count is wrapped as Dp and divided by the
    // density. For example, 1080 px at density 2.625 gives about 411 dp.
    val screenSize: Dp = with(LocalContext.current.resources.displayMetrics) {
        this.widthPixels.dp / LocalDensity.current.density
    }
    // The breakpoints are 600 and 840 dp. For example, 411 dp gives SMALL, 700 dp gives MEDIUM,
    // and 840 dp or more gives LARGE.
    return when {
        screenSize < 600.dp -> ScreenType.SMALL
        screenSize >= 600.dp && screenSize < 840.dp -> ScreenType.MEDIUM
        screenSize >= 840.dp -> ScreenType.LARGE
        else -> ScreenType.SMALL
    }
}
/**
 * This function serves to map a semantic color code to fiori color
 */
@Composable
internal fun getSemanticColor(colorCode: SemanticColorCode): Color {
    // The branches cover every SemanticColorCode case, so the when needs no else branch.
    return when (colorCode) {
        SemanticColorCode.POSITIVE -> MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive
        SemanticColorCode.NEGATIVE -> MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
        SemanticColorCode.NEUTRAL -> MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral
        SemanticColorCode.CRITICAL -> MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical
    }
}
