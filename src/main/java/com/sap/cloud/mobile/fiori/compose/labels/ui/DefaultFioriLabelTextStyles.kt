/*
 * Holds the text styles for label text and for separators and exposes each as a State from
 * rememberUpdatedState, so composables reading them get this instance's style on every
 * recomposition; equals and hashCode compare both styles.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

internal class DefaultFioriLabelTextStyles(
    private val labelTextStyle: TextStyle,
    private val separatorTextStyle: TextStyle
) : FioriLabelTextStyles {

    @Composable
    override fun labelTextStyle(): State<TextStyle> = rememberUpdatedState(
        labelTextStyle
    )

    @Composable
    override fun separatorTextStyle(): State<TextStyle> = rememberUpdatedState(
        separatorTextStyle
    )

    /**
     * Instances are equal only when both the label and separator TextStyle values are equal and
     * the runtime classes match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultFioriLabelTextStyles

        if (labelTextStyle != other.labelTextStyle) return false
        if (separatorTextStyle != other.separatorTextStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = labelTextStyle.hashCode()
        result = 31 * result + separatorTextStyle.hashCode()
        return result
    }
}
