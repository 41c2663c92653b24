package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Style values of FioriDataTable representing the colors.
 * */
interface FioriDataTableColors {

    /**
     * [defaultItemColor] indicates the color to be applied to the data table if nothing specifically is mentioned.
     *
     * @return [State<Color>] holding the color
     * */
    @Composable
    fun defaultItemColor(): State<Color>

    /**
     * [neutralColor] indicates the color to be applied to the data table when criticality is [Neutral]
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun neutralColor(): State<Color>

    /**
     * [positiveColor] indicates the color to be applied to the data table when criticality is [Positive]
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun positiveColor(): State<Color>

    /**
     * [criticalColor] indicates the color to be applied to the data table when criticality is [Critical]
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun criticalColor(): State<Color>

    /**
     * [negativeColor] indicates the color to be applied to the data table when criticality is [Negative]
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun negativeColor(): State<Color>

    /**
     * [informativeColor] indicates the color to be applied to the data table when criticality is [Informative]
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun informativeColor(): State<Color>

    /**
     * [headerColor] indicates the color to be applied to the data table header where nothing is mentioned.
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun headerColor(): State<Color>

    /**
     * [counterColor] indicates the color to be applied to the data table counter
     *
     * @return [State<Color>] holding the color
     */
    @Composable
    fun counterColor(): State<Color>
}
