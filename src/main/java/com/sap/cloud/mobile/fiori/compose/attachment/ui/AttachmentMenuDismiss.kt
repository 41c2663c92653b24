package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState

/**
 * Class that represents the action to invoke when dismissing the overflow menu,
 * an invoke operator function that will be called once this instance is used as a lambda expression anywhere.
 */
internal class AttachmentMenuDismiss(
    private val openMenu: MutableState<Boolean>
): () -> Unit {
    /**
     * Invoke this function in order to run the dismissing of the menu.
     */
    override operator fun invoke() {
        // Calling this while the menu is already closed just leaves the flag false.
        openMenu.value = false
    }
}
