package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Interface representing color combinations applied to [FioriTag] in a [FioriTagsRow]
 */
interface FioriTagsRowColors {
    /**
     * The color combination for a tag rendered with colormango must have colortextinversemango for text color
     * and a background-color of colorbackgroundinversemango.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorMango(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorraspberry must have colortextinverseraspberry for
     * text color and a background-color of colorbackgroundinverseraspberry.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorRaspberry(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorpink must have colortextinversepink for text color
     * and a background-color of colorbackgroundinversepink.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorPink(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorindigo must have colortextinverseindigo for text
     * color and a background-color of colorbackgroundinverseindigo.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorIndigo(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorblue must have colortextinverseblue for text color
     * and a background-color of colorbackgroundinverseblue.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorBlue(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorteal must have colortextinverseteal for text color
     * and a background-color of colorbackgroundinverseteal.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorTeal(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorgreen must have colortextinversegreen for text
     * color and a background-color of colorbackgroundinversegreen.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorGreen(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorgray must have colortextinversegray for text color
     * and a background-color of colorbackgroundinversegray.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorGray(): State<Pair<Color, Color>>

    /**
     * The color combination for a tag rendered with colorred must have colortextinversered for text color
     * and a background-color of colorbackgroundinversered.
     *
     * @return [State] of [Pair] used by the component
     */
    @Composable
    fun tagColorRed(): State<Pair<Color, Color>>
}
