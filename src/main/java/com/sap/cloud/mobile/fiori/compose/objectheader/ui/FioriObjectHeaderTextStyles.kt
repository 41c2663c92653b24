/*
 * Declares the text styling of the object header as composable getters that each return a State,
 * so a theme can supply text styles, line limits, description alignment and line height, and the
 * header recomposes when any of them changes.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

interface FioriObjectHeaderTextStyles {

    @Composable
    fun titleTextStyle(): State<TextStyle>

    /**
     * Line limits for the title, description and subtitle are separate Int states, kept apart from
     * the TextStyle returned for the same text.
     */
    @Composable
    fun titleMaxLines(): State<Int>

    @Composable
    fun descriptionTextAlign(): State<TextAlign>

    @Composable
    fun descriptionTextStyle(): State<TextStyle>

    @Composable
    fun descriptionMaxLines(): State<Int>

    @Composable
    fun descriptionLineHeight(): State<TextUnit>

    @Composable
    fun subtitleTextStyle(): State<TextStyle>

    @Composable
    fun subtitleMaxLines(): State<Int>

    @Composable
    fun statusTextStyle(): State<TextStyle>

    @Composable
    fun tagTextStyle(): State<TextStyle>

    @Composable
    fun accessoryKpiLabelTextStyle(): State<TextStyle>

    @Composable
    fun accessoryKpiTextStyle(): State<TextStyle>

    @Composable
    fun attributeTextStyle(): State<TextStyle>
}
