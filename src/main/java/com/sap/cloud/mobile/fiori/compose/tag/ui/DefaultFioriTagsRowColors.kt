package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default implementation of the [FioriTagsRowColors] interface.
 */
internal class DefaultFioriTagsRowColors(
    private val tagColorMango: Pair<Color, Color>,
    private val tagColorRaspberry: Pair<Color, Color>,
    private val tagColorPink: Pair<Color, Color>,
    private val tagColorIndigo: Pair<Color, Color>,
    private val tagColorBlue: Pair<Color, Color>,
    private val tagColorTeal: Pair<Color, Color>,
    private val tagColorGreen: Pair<Color, Color>,
    private val tagColorGray: Pair<Color, Color>,
    private val tagColorRed: Pair<Color, Color>
) : FioriTagsRowColors {

    /**
     * The color combination for a tag rendered with colormango must have colortextinversemango for text color
     * and a background-color of colorbackgroundinversemango.
     */
    @Composable
    override fun tagColorMango(): State<Pair<Color, Color>> {
        // rememberUpdatedState keeps one State per call site across recompositions and writes the
        // current value into it on each recomposition. Callers therefore keep the same State
        // object, and a reader sees the new colors when a different instance of this class is
        // supplied. The fields are immutable, so one instance always yields the same Pair. This is
        // a Composable call, so it must run inside composition, and calling it from a different
        // position in the composition creates a separate State.
        return rememberUpdatedState(tagColorMango)
    }

    /**
     * The color combination for a tag rendered with colorraspberry must have colortextinverseraspberry for
     * text color and a background-color of colorbackgroundinverseraspberry.
     */
    @Composable
    override fun tagColorRaspberry() = rememberUpdatedState(tagColorRaspberry)

    /**
     * The color combination for a tag rendered with colorpink must have colortextinversepink for text color
     * and a background-color of colorbackgroundinversepink.
     */
    @Composable
    override fun tagColorPink() = rememberUpdatedState(tagColorPink)

    /**
     * The color combination for a tag rendered with colorindigo must have colortextinverseindigo for text
     * color and a background-color of colorbackgroundinverseindigo.
     */
    @Composable
    override fun tagColorIndigo() = rememberUpdatedState(tagColorIndigo)

    /**
     * The color combination for a tag rendered with colorblue must have colortextinverseblue for text color
     * and a background-color of colorbackgroundinverseblue.
     */
    @Composable
    override fun tagColorBlue() = rememberUpdatedState(tagColorBlue)

    /**
     * The color combination for a tag rendered with colorteal must have colortextinverseteal for text color
     * and a background-color of colorbackgroundinverseteal.
     */
    @Composable
    override fun tagColorTeal() = rememberUpdatedState(tagColorTeal)

    /**
     * The color combination for a tag rendered with colorgreen must have colortextinversegreen for text
     * color and a background-color of colorbackgroundinversegreen.
     */
    @Composable
    override fun tagColorGreen() = rememberUpdatedState(tagColorGreen)

    /**
     * The color combination for a tag rendered with colorgray must have colortextinversegray for text color
     * and a background-color of colorbackgroundinversegray.
     */
    @Composable
    override fun tagColorGray() = rememberUpdatedState(tagColorGray)

    /**
     * The color combination for a tag rendered with colorred must have colortextinversered for text color
     * and a background-color of colorbackgroundinversered.
     */
    @Composable
    override fun tagColorRed() = rememberUpdatedState(tagColorRed)
}
