/*
 * Creates a FioriSliderValue that survives recomposition and saved-state restore through its
 * Parcelable form. Changing any of the four arguments discards the saved value and builds a new
 * one.
 */
@file:JvmName("FioriSliderValueKt")

package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberFioriSliderValue(
    value: Float? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0F..100F,
    decimalPlaces: Int = 0,
    valueRangeDecoration: ClosedRange<String>? = null
):
    FioriSliderValue = rememberSaveable(value, valueRange, decimalPlaces, valueRangeDecoration) {
    FioriSliderValue(value, valueRange, decimalPlaces, valueRangeDecoration)
}
