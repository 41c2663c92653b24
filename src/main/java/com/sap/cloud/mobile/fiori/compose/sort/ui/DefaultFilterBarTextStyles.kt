/*
 * Holds the chip and filter label text styles and returns each unchanged from the composable
 * getters of FioriFilterBarTextStyles.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal class DefaultFilterBarTextStyles(
    private val chipTextStyle: TextStyle,
    private val filterLabelTextStyle: TextStyle,
) : FioriFilterBarTextStyles {
    @Composable
    override fun chipTextStyle(): TextStyle {
        return chipTextStyle
    }

    @Composable
    override fun filterLabelTextStyle(): TextStyle {
        return filterLabelTextStyle
    }
}
