/*
 * Defines the spacing, icon size, alignment and arrangement values that a label layout reads.
 * FioriLabelDefaults.styles supplies the DefaultFioriLabelStyles implementation. Each getter is
 * composable and returns State.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

interface FioriLabelStyles {
    @Composable
    fun betweenLabelSpacing(): State<Dp>

    /**
     * Defaults to 18.dp in FioriLabelDefaults.styles, compared with 4.dp for betweenLabelSpacing.
     */
    @Composable
    fun betweenLabelSpacingWithDot(): State<Dp>

    @Composable
    fun betweenLineSpacing(): State<Dp>

    @Composable
    fun iconLabelSpacing(): State<Dp>

    @Composable
    fun iconSize(): State<Dp>

    @Composable
    fun horizontalAlignment(): State<Alignment.Horizontal>

    @Composable
    fun verticalAlignment(): State<Alignment.Vertical>

    @Composable
    fun horizontalArrangement(): State<Arrangement.Horizontal>

    @Composable
    fun verticalArrangement(): State<Arrangement.Vertical>
}
