/*
 * Keeps one icon tint fixed at construction and hands it to the key-value cell as Compose state.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

class DefaultFioriKeyValueCellColor(
    private val iconTint: Color = Color.Unspecified,
) : FioriKeyValueCellColor {
    /**
     * The same State object is kept across recompositions, and only its value is updated.
     */
    @Composable
    override fun iconTint(): State<Color> = rememberUpdatedState(iconTint)
}
