package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Factories for the cell's styling. In typography, an explicit null for either style falls back to
 * a themed style, so the result never holds null. The null fallback for valueStyle uses
 * sapFioriColorBaseText, not the default parameter's sapFioriColorT1.
 */
object FioriKeyValueCellDefaults {
    /**
     * Creates a [FioriKeyValueCellColor] with the specified [iconTint].
     *
     * @param iconTint [Color] to apply to the icon.
     */
    @Composable
    fun color(iconTint: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4): FioriKeyValueCellColor {
        // An explicit Color.Unspecified is swapped for sapFioriColorT4, so this factory always
        // produces a specified tint.
        val properIconTint = if (iconTint == Color.Unspecified) MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4 else iconTint
        return DefaultFioriKeyValueCellColor(
            iconTint = properIconTint,
        )
    }

    /**
     * Creates a [FioriKeyValueCellTypography] with the specified [keyStyle] and [valueStyle].
     *
     * @param keyStyle [TextStyle] to apply to the key.
     * @param valueStyle [TextStyle] to apply to the value.
     */
    @Composable
    fun typography(
        keyStyle: TextStyle? = MaterialTheme.getFioriHorizonAttributes().textAppearanceSubtitle2.copy(
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        ),
        valueStyle: TextStyle? = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody1.copy(
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1,
            lineHeight = valueLineHeight,
        ),
    ): FioriKeyValueCellTypography = DefaultFioriKeyValueCellTypography(
        keyStyle = keyStyle ?: MaterialTheme.getFioriHorizonAttributes().textAppearanceSubtitle2.copy(
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        ),
        valueStyle = valueStyle ?: MaterialTheme.getFioriHorizonAttributes().textAppearanceBody1.copy(
            color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorBaseText,
            lineHeight = valueLineHeight,
        ),
    )
}
