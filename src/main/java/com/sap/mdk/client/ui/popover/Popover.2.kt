package com.sap.mdk.client.ui.popover

private var instance: Popover? = null

/**
 * Creates the shared Popover on first call, then returns that same one.
 */
fun getPopoverInstance(): Popover {
    return instance ?: run {
        val newInstance = Popover()
        instance = newInstance
        newInstance
    }
}
