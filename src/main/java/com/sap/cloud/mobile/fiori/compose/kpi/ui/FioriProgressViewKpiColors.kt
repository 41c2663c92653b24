package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * A set of colors used for the KPI progress view.
 */
class FioriProgressViewKpiColors internal constructor(
    private val titleColor: Color,
    private val activeCircleColor: Color,
    private val inactiveCircleColor: Color,
) {

    /**
     * the color of the KPI title
     */
    @Composable
    internal fun titleColor(): State<Color> = rememberUpdatedState(titleColor)

    /**
     * the color of the circle's active state
     */
    @Composable
    internal fun activeCircleColor(): State<Color> = rememberUpdatedState(activeCircleColor)

    /**
     * the color of the circle's inactive state
     */
    @Composable
    internal fun inactiveCircleColor(): State<Color> = rememberUpdatedState(inactiveCircleColor)
}
