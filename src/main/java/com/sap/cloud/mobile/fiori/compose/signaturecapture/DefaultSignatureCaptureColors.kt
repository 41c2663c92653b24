/*
 * Holds a fixed set of colors for the signature capture UI and hands each one to composables as
 * Compose State through the SignatureCaptureColors getters. Every getter wraps its constructor
 * value with rememberUpdatedState, so it must be called during composition. equals and hashCode
 * compare color values, so two separately built instances with the same colors count as equal.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default color configuration for SignatureCapture.
 */
public class DefaultSignatureCaptureColors (
    private val containerColor: Color ,
    private val scrimColor: Color ,
    private val xMarkColor: Color ,
    private val underlineColor: Color ,
    private val penColor: Color,
    private val penColorDark: Color ,
    private val watermarkTextColor: Color,
    private val sectionHeaderTextColor: Color,
    private val formCellKeyTextColor: Color ,
    private val formCellHelperTextColor: Color ,
    private val formCellValueTextColor: Color ,
    private val errorFormCellKeyTextColor: Color,
    private val errorFormCellHelperTextColor: Color,
) : SignatureCaptureColors {
    /**
     * Each getter below follows this pattern: rememberUpdatedState keeps one State per call site
     * across recompositions and sets its value to the current field on each pass, so passing in an
     * instance with a different color updates readers of that State.
     */
    @Composable
    override fun containerColor(): State<Color> {
        return rememberUpdatedState(containerColor)
    }
    @Composable
    override fun scrimColor(): State<Color> {
        return rememberUpdatedState(scrimColor)
    }
    @Composable
    override fun xMarkColor(): State<Color> {
        return rememberUpdatedState(xMarkColor)
    }
    @Composable
    override fun underlineColor(): State<Color> {
        return rememberUpdatedState(underlineColor)
    }
    @Composable
    override fun penColor(): State<Color> {
        return rememberUpdatedState(penColor)
    }
    @Composable
    override fun penColorDark(): State<Color> {
        return rememberUpdatedState(penColorDark)
    }
    @Composable
    override fun watermarkTextColor(): State<Color> {
        return rememberUpdatedState(watermarkTextColor)
    }
    @Composable
    override fun sectionHeaderTextColor(): State<Color> {
        return rememberUpdatedState(sectionHeaderTextColor)
    }
    @Composable
    override fun formCellKeyTextColor(): State<Color> {
        return rememberUpdatedState(formCellKeyTextColor)
    }
    @Composable
    override fun formCellHelperTextColor(): State<Color> {
        return rememberUpdatedState(formCellHelperTextColor)
    }
    @Composable
    override fun formCellValueTextColor(): State<Color> {
        return rememberUpdatedState(formCellValueTextColor)
    }
    @Composable
    override fun errorFormCellKeyTextColor(): State<Color> {
        return rememberUpdatedState(errorFormCellKeyTextColor)
    }
    @Composable
    override fun errorFormCellHelperTextColor(): State<Color> {
        return rememberUpdatedState(errorFormCellHelperTextColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The this::class check rejects any object whose runtime class differs, even one that
        // implements SignatureCaptureColors with the same colors.
        if (other == null || this::class != other::class) return false

        // The class check above guarantees this cast succeeds, which gives access to the other
        // instance's private fields.
        other as DefaultSignatureCaptureColors

        // Fields are compared one by one using Color equality, and the first mismatch returns
        // false; all thirteen must match to reach true.
        if (containerColor != other.containerColor) return false
        if (scrimColor != other.scrimColor) return false
        if (xMarkColor != other.xMarkColor) return false
        if (underlineColor != other.underlineColor) return false
        if (penColor != other.penColor) return false
        if (penColorDark != other.penColorDark) return false
        if (watermarkTextColor != other.watermarkTextColor) return false
        if (sectionHeaderTextColor != other.sectionHeaderTextColor) return false
        if (formCellKeyTextColor != other.formCellKeyTextColor) return false
        if (formCellHelperTextColor != other.formCellHelperTextColor) return false
        if (formCellValueTextColor != other.formCellValueTextColor) return false
        if (errorFormCellKeyTextColor != other.errorFormCellKeyTextColor) return false
        if (errorFormCellHelperTextColor != other.errorFormCellHelperTextColor) return false

        return true
    }

    /**
     * Folds the color hashes into one Int by multiplying the running result by 31 before adding
     * the next hash, so order matters: for hashes a then b the result is 31 * a + b, and Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + scrimColor.hashCode()
        result = 31 * result + scrimColor.hashCode()
        result = 31 * result + xMarkColor.hashCode()
        result = 31 * result + underlineColor.hashCode()
        result = 31 * result + penColor.hashCode()
        result = 31 * result + penColorDark.hashCode()
        result = 31 * result + watermarkTextColor.hashCode()
        result = 31 * result + sectionHeaderTextColor.hashCode()
        result = 31 * result + formCellKeyTextColor.hashCode()
        result = 31 * result + formCellHelperTextColor.hashCode()
        result = 31 * result + formCellValueTextColor.hashCode()
        result = 31 * result + errorFormCellKeyTextColor.hashCode()
        result = 31 * result + errorFormCellHelperTextColor.hashCode()
        // Equal instances yield the same result because every field read here is also compared in
        // equals.
        return result
    }
}
