/*
 * Supplies the label and separator text styles as composable State. FioriLabelDefaults.textStyles
 * defaults both to textAppearanceBody2.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

interface FioriLabelTextStyles {
    @Composable
    fun labelTextStyle(): State<TextStyle>

    @Composable
    fun separatorTextStyle(): State<TextStyle>
}
