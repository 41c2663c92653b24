package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.TextUnit

/**
 * Styling and sizing characteristics for Fiori illustrated message
 */
interface FioriIllustratedMessageDimensions {
    /**
     * vector containing widthIn and heightIn of the illustration container
     */
    @Composable
    fun dimensions(): State<Pair<TextUnit, TextUnit>>
}
