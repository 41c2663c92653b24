/*
 * Dismisses the URL-unreachable dialog by writing false into the visibility state it holds.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class HideUrlUnreachableDialogAction(
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
