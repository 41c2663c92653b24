/*
 * Contract for supplying border and focus background colors to a card as Compose State, readable
 * only within composition since each getter is @Composable.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface MobileCardBorderColors {
    @Composable
    fun buttonBorderColor(): State<Color>

    @Composable
    fun contentBorderColor(): State<Color>

    @Composable
    fun focusBackgroundColor(): State<Color>
}
