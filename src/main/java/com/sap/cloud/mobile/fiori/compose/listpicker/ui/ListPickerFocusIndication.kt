/*
 * Supplies the list picker's focus indication: on each composition it resolves a focus color and
 * stroke width, then hands them to ListPickerFocusIndicationInstance, which does the drawing. The
 * focus state collected from the interaction source goes along with them.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * A custom focus indication for Fiori ListPicker component based on given focus colors / default values.
 */
internal class ListPickerFocusIndication(private val focusColor: Color = Color.Unspecified, private val focusStrokeWidth: Dp = 2.dp) : Indication {
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // Collected as State, so the instance sees focus changes at draw time without being
        // re-created.
        val isFocused = interactionSource.collectIsFocusedAsState()
        // Color.Unspecified falls back to the theme's selected-border color.
        val finalFocusColor = if (focusColor != Color.Unspecified) focusColor else MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected
        // remember has no keys, so this state keeps the value from the first composition; later
        // color or width changes are not written into it.
        val focusColorUpdatedState: MutableState<Color> = remember { mutableStateOf(finalFocusColor) }
        val focusStrokeWidthUpdatedState: MutableState<Dp> = remember { mutableStateOf(focusStrokeWidth) }
        // Keyed on interactionSource: a new source yields a new instance, otherwise the existing
        // one is returned.
        return remember(interactionSource) { ListPickerFocusIndicationInstance(isFocused, focusColorUpdatedState, focusStrokeWidthUpdatedState) }
    }
}
