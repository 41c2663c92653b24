/*
 * Declares the colors a slider reads while composing. These cover text and icon colors chosen by
 * enabled, error or focus state, the Material slider colors, and the colors of the attached text
 * field. Most getters return State, so a color change reaches readers without replacing this
 * object. @Stable lets Compose rely on implementations reporting such changes when deciding to
 * skip recomposition.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldColors

@Stable
interface FioriSliderColors {

    @Composable
    fun labelColor(enabled: Boolean, isError: Boolean): State<Color>

    @Composable
    fun selectedValueColor(enabled: Boolean): State<Color>

    @Composable
    fun startLabelColor(enabled: Boolean): State<Color>

    /**
     * Icon color also takes invalid and focused, so an implementation can pick a distinct color
     * for each combination.
     */
    @Composable
    fun startLabelIconColor(enabled: Boolean, invalid: Boolean, focused: Boolean): State<Color>

    @Composable
    fun startLabelIconBackgroundColor(): State<Color>

    @Composable
    fun endLabelColor(enabled: Boolean): State<Color>

    @Composable
    fun endLabelIconColor(enabled: Boolean, invalid: Boolean, focused: Boolean): State<Color>

    @Composable
    fun endLabelIconBackgroundColor(): State<Color>

    @Composable
    fun sliderColor(): SliderColors

    @Composable
    fun helperTextColor(enabled: Boolean): State<Color>

    @Composable
    fun errorMessageColor(enabled: Boolean): State<Color>

    @Composable
    fun textInputFiledColor(): FioriTextFieldColors
}
