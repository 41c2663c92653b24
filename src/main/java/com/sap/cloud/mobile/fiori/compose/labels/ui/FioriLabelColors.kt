/*
 * Declares the composable color getters a label reads, one per tone plus a separator, each
 * returning a State<Color> so reads happen during composition.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface FioriLabelColors {
    @Composable
    fun defaultColor(): State<Color>

    @Composable
    fun neutralColor(): State<Color>

    @Composable
    fun positiveColor(): State<Color>

    @Composable
    fun criticalColor(): State<Color>

    @Composable
    fun negativeColor(): State<Color>

    @Composable
    fun informativeColor(): State<Color>

    @Composable
    fun separatorColor(): State<Color>
}
