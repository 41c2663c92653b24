package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default [FioriNumericKpiColors] set.
 *
 * @property valueColor the color to use for value content.
 * @property labelColor the color to use for label content.
 * @property trendColorNeutral the color to use for neutral trend.
 * @property trendColorPositive the color to use for positive trend.
 * @property trendColorNegative the color to use for negative trend.
 * @property trendColorCritical the color to use for critical trend.
 * @property trendColorInformative the color to use for informative trend.
 * @property iconColor the color to use for icon elements.
 */
internal class DefaultFioriNumericKpiColors internal constructor(
        private val valueColor: Color,
        private val labelColor: Color,
        private val trendColorNeutral: Color,
        private val trendColorPositive: Color,
        private val trendColorNegative: Color,
        private val trendColorCritical: Color,
        private val trendColorInformative: Color,
        private val iconColor: Color
) : FioriNumericKpiColors {

    /**
     * rememberUpdatedState keeps one State object across recompositions and writes the current
     * color into it on each pass, so a caller holding the State, or reading it in a long-lived
     * effect, sees a changed color without getting a new object.
     */
    @Composable
    override fun valueColor(): State<Color> = rememberUpdatedState(valueColor)

    @Composable
    override fun labelColor(): State<Color> = rememberUpdatedState(labelColor)

    /**
     * Like every getter here, this can only be called during composition, because remembering
     * state needs the active composer.
     */
    @Composable
    override fun trendColorNeutral(): State<Color> = rememberUpdatedState(trendColorNeutral)

    @Composable
    override fun trendColorPositive(): State<Color> = rememberUpdatedState(trendColorPositive)

    @Composable
    override fun trendColorNegative(): State<Color> = rememberUpdatedState(trendColorNegative)

    @Composable
    override fun trendColorCritical(): State<Color> = rememberUpdatedState(trendColorCritical)

    @Composable
    override fun trendColorInformative(): State<Color> = rememberUpdatedState(trendColorInformative)

    @Composable
    override fun iconColor(): State<Color> = rememberUpdatedState(iconColor)
}
