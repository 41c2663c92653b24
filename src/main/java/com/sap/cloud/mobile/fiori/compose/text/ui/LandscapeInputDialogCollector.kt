package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector used to collect interaction events.
 *
 * @property openDialog a MutableState boolean that indicates whether to open input dialog
 */
internal class LandscapeInputDialogCollector(private val openDialog: MutableState<Boolean>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Only a release opens the dialog; presses and cancels are ignored.
        if (value !is PressInteraction.Release) return
        // Skipped while a landscape input dialog is already open, so a second one is not
        // requested.
        if (!FioriTextFieldServiceManager.getInstance().isLandscapeInputDialogOpened()) {
            openDialog.value = true
        }
    }
}
