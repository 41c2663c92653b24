package com.sap.cloud.mobile.foundation.common

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Connection to a Custom Tabs service that resumes [continuation] once with a session that may
 * launch [url] (null if no session could be made, or if the service went away first).
 */
class SuspendCCTServiceConnection(
    private val continuation: Continuation<CustomTabsSession?>,
    private val url: String?
) : CustomTabsServiceConnection() {
    private var resumed = false

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        client.warmup(0)
        val session = client.newSession(null)
        url?.let { session?.mayLaunchUrl(Uri.parse(it), null, null) }
        resume(session)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        resume(null)
    }

    @Synchronized
    private fun resume(session: CustomTabsSession?) {
        if (!resumed) {
            resumed = true
            continuation.resume(session)
        }
    }
}
