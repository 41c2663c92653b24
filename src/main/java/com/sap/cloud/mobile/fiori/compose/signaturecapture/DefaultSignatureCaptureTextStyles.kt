/*
 * Holds five fixed text styles for the signature capture UI and returns each one as Compose State
 * through rememberUpdatedState, so a composable reading a style sees the current instance's value
 * after recomposition. Equality and hashing cover all five styles, so two instances built from
 * equal styles are treated as the same.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * The default implementation of SignatureCaptureTextStyles.
 */
internal class DefaultSignatureCaptureTextStyles(
    private val helperTextStyle: TextStyle,
    private val sectionHeaderTextStyle: TextStyle,
    private val keyTextStyle: TextStyle,
    private val valueTextStyle: TextStyle,
    private val formCellHelperTextStyle: TextStyle
) : SignatureCaptureTextStyles {
    /**
     * rememberUpdatedState keeps one State per call site. If a different styles instance reaches
     * the same call site on recomposition, that State's value is updated to the new style instead
     * of a new State being created.
     */
    @Composable
    override fun helperTextStyle(): State<TextStyle> {
        return rememberUpdatedState(helperTextStyle)
    }

    @Composable
    override fun sectionHeaderTextStyle(): State<TextStyle> {
        return rememberUpdatedState(sectionHeaderTextStyle)
    }

    @Composable
    override fun keyTextStyle(): State<TextStyle> {
        return rememberUpdatedState(keyTextStyle)
    }

    @Composable
    override fun valueTextStyle(): State<TextStyle> {
        return rememberUpdatedState(valueTextStyle)
    }

    @Composable
    override fun formCellHelperTextStyle(): State<TextStyle> {
        return rememberUpdatedState(formCellHelperTextStyle)
    }

    /** @return true if and only if other object is equivalent to this object **/
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other also returns false here, because other?.javaClass is then null. Once this
        // check passes, the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as DefaultSignatureCaptureTextStyles
        if (helperTextStyle != other.helperTextStyle) return false
        if (sectionHeaderTextStyle != other.sectionHeaderTextStyle) return false
        if (keyTextStyle != other.keyTextStyle) return false
        if (valueTextStyle != other.valueTextStyle) return false
        if (formCellHelperTextStyle != other.formCellHelperTextStyle) return false

        return true
    }

    /** @return hash code value of this object **/
    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, in the same order, so equal
        // instances produce equal hashes. Each step multiplies the running value by 31, and Int
        // overflow wraps silently.
        var result = helperTextStyle.hashCode()
        result = 31 * result + sectionHeaderTextStyle.hashCode()
        result = 31 * result + keyTextStyle.hashCode()
        result = 31 * result + valueTextStyle.hashCode()
        result = 31 * result + formCellHelperTextStyle.hashCode()

        return result
    }
}
