package com.sap.cloud.mobile.foundation.common

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with a Custom Tabs session, prepared to load [url], once the browser's
 * service connects; with null if it disconnects first or gives no session.
 */
class SuspendCCTServiceConnection(
    private val continuation: Continuation<CustomTabsSession?>,
    private val url: String
) : CustomTabsServiceConnection() {
    private val resumed = AtomicBoolean(false)

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        client.warmup(0)
        val session = client.newSession(null)
        session?.mayLaunchUrl(Uri.parse(url), null, null)
        resume(session)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        resume(null)
    }

    private fun resume(session: CustomTabsSession?) {
        if (resumed.compareAndSet(false, true)) {
            continuation.resume(session)
        }
    }
}
