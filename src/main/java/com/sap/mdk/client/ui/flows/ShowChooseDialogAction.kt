/*
 * Opens the choose dialog by setting its visibility state to true.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class ShowChooseDialogAction(
    private val chooseDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        chooseDialogVisible.value = true
    }
}
