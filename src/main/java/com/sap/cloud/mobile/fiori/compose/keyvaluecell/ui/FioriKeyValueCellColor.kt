/*
 * Sets the contract through which the key-value cell reads its icon tint as Compose state.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface FioriKeyValueCellColor {
    @Composable
    fun iconTint(): State<Color>
}
