package com.sap.cloud.mobile.fiori.compose.progressindicator.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [FioriProgressIndicatorColors] exposes [color], [trackColor], [successColor], [errorColor], [labelColor], [boarderColor]. */
open class FioriProgressIndicatorColors protected constructor(
    private val color: Color,
    private val trackColor: Color,
    private val successColor : Color,
    private val errorColor : Color,
    private val labelColor: Color,
    private val boarderColor: Color) {

    /** Represents the color of the progress indicator. */
    @Composable
    fun color() = color

    /** Represents the color of the track of the progress indicator. */
    @Composable
    fun trackColor() = trackColor

    /** Represents the color of the success state of the progress indicator. */
    @Composable
    fun successColor() = successColor

    /** Represents the color of the error state of the progress indicator. */
    @Composable
    fun errorColor() = errorColor

    /** Represents the color of the label. */
    @Composable
    fun labelColor() = labelColor

    /** Represents the color of the border. */
    @Composable
    fun boarderColor() = boarderColor
}
