/*
 * Listener that receives an integer width value when a width changes.
 */
package com.sap.mdk.client.ui.common

interface OnWidthChangeListener {
    fun onWidthChanged(space: Int)
}
