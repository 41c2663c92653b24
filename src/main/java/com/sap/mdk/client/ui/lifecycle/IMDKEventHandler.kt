package com.sap.mdk.client.ui.lifecycle

/**
 * Implemented by the script host: told when the app comes to the foreground or goes to the background.
 */
interface IMDKEventHandler {
    fun onAppResumed()

    fun onAppSuspended()
}
