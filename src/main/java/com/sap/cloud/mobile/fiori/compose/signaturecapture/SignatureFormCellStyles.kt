/*
 * Declares composable Dp tokens for laying out a signature form cell, each wrapped in a Compose
 * State that an implementation supplies. Start and button end paddings come in default, medium and
 * expanded variants; the caller picks which one applies.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

interface SignatureFormCellStyles {
    @Composable
    fun formCellStartPadding(): State<Dp>

    @Composable
    fun formCellStartPaddingMedium(): State<Dp>

    @Composable
    fun formCellStartPaddingExpanded(): State<Dp>

    @Composable
    fun formCellButtonEndPadding(): State<Dp>

    @Composable
    fun formCellButtonEndPaddingMedium(): State<Dp>

    @Composable
    fun formCellButtonEndPaddingExpanded(): State<Dp>

    @Composable
    fun formCellHelperIconSize(): State<Dp>

    @Composable
    fun formCellSpacingBetweenIconAndHelper(): State<Dp>

    @Composable
    fun formCellKeyTopPadding(): State<Dp>

    @Composable
    fun formCellValueBottomPadding(): State<Dp>

    @Composable
    fun formCellHelperTextBottomPadding(): State<Dp>

    /**
     * containerHeight is a single Dp with no size-class variants.
     */
    @Composable
    fun containerHeight(): State<Dp>
}
