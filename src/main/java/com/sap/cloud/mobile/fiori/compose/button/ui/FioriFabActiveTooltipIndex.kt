/*
 * Each invocation creates a new MutableIntState starting at -1, so instances are never shared.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private object FioriFabActiveTooltipIndex : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(-1)
}
