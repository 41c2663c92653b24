/*
 * Supplies the key and value text styles, fixed at construction, to the key-value cell as Compose
 * state.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

class DefaultFioriKeyValueCellTypography(
    private val keyStyle: TextStyle? = null,
    private val valueStyle: TextStyle? = null,
) : FioriKeyValueCellTypography {
    /**
     * Both styles must be passed non-null, since each accessor asserts its style with !! before
     * wrapping it.
     */
    @Composable
    override fun keyStyle(): State<TextStyle> = rememberUpdatedState(keyStyle!!)

    @Composable
    override fun valueStyle(): State<TextStyle> = rememberUpdatedState(valueStyle!!)
}
