/*
 * Adapts a function to an androidx Observer, passing each changed value to it; wrappers that hold
 * the same function compare equal and hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.lifecycle.Observer

/**
 * Observer that forwards each value to a function.
 */
private class FioriAttachmentObserver(
    private val function: (value: Any?, ) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        this.function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is FioriAttachmentObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()

}
