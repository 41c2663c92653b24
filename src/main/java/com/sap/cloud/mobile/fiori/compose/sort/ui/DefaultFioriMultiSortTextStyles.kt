/*
 * Supplies the multi-sort component's text styles as Compose State. Each style is wrapped with
 * rememberUpdatedState, so calls must happen inside a composition, and the remembered State picks
 * up a new style on recomposition.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

internal class DefaultFioriMultiSortTextStyles(
    private val labelTextStyle: TextStyle,
    private val errorMessageTextStyle: TextStyle,
    private val helperTextTextStyle: TextStyle,
    private val criterionLabelTextStyle: TextStyle,
    private val sortOrderLabelTextStyle: TextStyle
) : FioriMultiSortTextStyles {

    /**
     * The enabled and selected parameters are accepted but not read, so every combination yields
     * labelTextStyle; for example, enabled = false with selected = true returns the same style as
     * enabled = true with selected = false.
     */
    @Composable
    override fun labelTextStyle(enabled: Boolean, selected: Boolean): State<TextStyle> =
        rememberUpdatedState(labelTextStyle)

    @Composable
    override fun errorMessageTextStyle(): State<TextStyle>  =
        rememberUpdatedState(errorMessageTextStyle)

    @Composable
    override fun helperTextTextStyle(): State<TextStyle> =
        rememberUpdatedState(helperTextTextStyle)

    @Composable
    override fun criterionLabelTextStyle(): State<TextStyle> =
        rememberUpdatedState(criterionLabelTextStyle)

    @Composable
    override fun sortOrderLabelTextStyle(): State<TextStyle> =
        rememberUpdatedState(sortOrderLabelTextStyle)
}
