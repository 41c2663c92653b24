package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface SignatureCaptureColors {
    /**
     * The overall background color.
     */
    @Composable
    fun containerColor(): State<Color>

    /**
     * The color of the instruction text (or custom view text) displayed on the signature pad.
     */
    @Composable
    fun watermarkTextColor(): State<Color>

    /**
     * The color of the "X" symbol displayed on the signature pad.
     */
    @Composable
    fun xMarkColor(): State<Color>

    /**
     * The color of the underline displayed on the signature pad.
     */
    @Composable
    fun underlineColor(): State<Color>

    /**
     * The color of the pen.
     */
    @Composable
    fun penColor(): State<Color>

    /**
     * The dark color of the pen.
     */
    @Composable
    fun penColorDark(): State<Color>

    /**
     * The color of the scrim.
     */
    @Composable
    fun scrimColor(): State<Color>

    /**
     * The color of the section header title text on the form signature content.
     */
    @Composable
    fun sectionHeaderTextColor(): State<Color>

    /**
     * The color of the key text of each form cell on the form signature content.
     */
    @Composable
    fun formCellKeyTextColor(): State<Color>

    /**
     * The color of the value text of each form cell on the form signature content.
     */
    @Composable
    fun formCellValueTextColor(): State<Color>

    /**
     * The color of the helper text of each form cell on the form signature content.
     */
    @Composable
    fun formCellHelperTextColor(): State<Color>

    /**
     * The color of the key text of each form cell in the error state on the form signature content.
     */
    @Composable
    fun errorFormCellKeyTextColor(): State<Color>

    /**
     * The color of the helper text of each form cell in the error state on the form signature content.
     */
    @Composable
    fun errorFormCellHelperTextColor(): State<Color>
}
