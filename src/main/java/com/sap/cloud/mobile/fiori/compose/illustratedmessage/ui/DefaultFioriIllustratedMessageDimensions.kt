/*
 * Wraps a fixed pair of text units so composables can read it as Compose State through the
 * FioriIllustratedMessageDimensions contract.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.TextUnit

internal class DefaultFioriIllustratedMessageDimensions(
    private val dimensions: Pair<TextUnit, TextUnit>
) : FioriIllustratedMessageDimensions {
    @Composable
    override fun dimensions(): State<Pair<TextUnit, TextUnit>> =
        rememberUpdatedState(dimensions)
}
