/*
 * Contract for supplying the rating label's text style as composable State.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

interface FioriRatingTypographies {
    @Composable
    fun labelStyle(): State<TextStyle>
}
