/*
 * Callback contract that a popover uses to report a pressed item's data.
 */
package com.sap.mdk.client.ui.popover

interface IPopoverCallback {
    fun onPress(item: Any?)
}
