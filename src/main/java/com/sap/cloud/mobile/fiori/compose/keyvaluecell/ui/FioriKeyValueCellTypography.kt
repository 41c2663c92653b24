/*
 * Supplies the key and value text styles of a key-value cell as Compose State objects.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Provides Text Styles for the [FioriKeyValueCell].
 */
public interface FioriKeyValueCellTypography {
    @Composable
    public fun keyStyle(): State<TextStyle>
    @Composable
    public fun valueStyle(): State<TextStyle>
}
