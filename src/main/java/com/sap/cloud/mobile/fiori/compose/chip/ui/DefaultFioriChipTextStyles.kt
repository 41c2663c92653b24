/*
 * Keeps four TextStyle values given at construction, for error message, label, chip and helper
 * text, and returns each one unchanged from its FioriChipTextStyles getter. The getters are
 * @Composable but read no composition state, so the styles cannot change after the object is
 * built.
 */
package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Set of attributes to render component text style. Internal.
 *
 */
internal class DefaultFioriChipTextStyles(
    errorMessageTextStyle: TextStyle,
    labelTextStyle: TextStyle,
    chipTextStyle: TextStyle,
    helperTextStyle: TextStyle,
) : FioriChipTextStyles {
    private val errorMessageTextStyle = errorMessageTextStyle
    private val labelTextStyle = labelTextStyle
    private val chipTextStyle = chipTextStyle
    private val helperTextStyle = helperTextStyle

    @Composable
    override fun errorMessageTextStyle(): TextStyle {
        return errorMessageTextStyle
    }

    @Composable
    override fun labelTextStyle(): TextStyle {
        return labelTextStyle
    }

    @Composable
    override fun chipTextStyle(): TextStyle {
        return chipTextStyle
    }

    @Composable
    override fun helperTextStyle(): TextStyle {
        return helperTextStyle
    }
}
