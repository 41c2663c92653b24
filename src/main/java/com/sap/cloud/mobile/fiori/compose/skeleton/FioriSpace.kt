package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.ui.unit.dp

/**
 * Spacing tokens read by the KPI progress placeholders. The values are the placeholder sizes these
 * tokens stand for (small and very small spacers, large KPI bottom line, progress circle radii).
 */
internal object FioriSpace {
    val oneM = 4.dp
    val two1XL = 8.dp
    val twoS = 20.dp
    val two3XL = 100.dp
    val three3XL = 145.dp
}

/**
 * Corner tokens read by the KPI progress placeholders; xxxSmall is the text placeholder corner.
 */
internal object CornerSize {
    val xxxSmall = 4.dp
}
