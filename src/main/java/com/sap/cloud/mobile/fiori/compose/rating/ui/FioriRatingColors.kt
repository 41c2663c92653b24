/*
 * Contract for supplying a rating's tint and label color as composable State values.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface FioriRatingColors {
    @Composable
    fun tint(): State<Color>

    @Composable
    fun labelColor(): State<Color>
}
