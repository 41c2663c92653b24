/*
 * Drives the document-opening bridge on a Robolectric activity and checks how each kind of uri
 * settles the promise callbacks. Each test builds a fresh activity and bridge with bridge(), calls
 * openDocument through open(), and then reads the results list that both callbacks append to. A
 * local file should start the viewer for a result with request code 9999. Feeding that code back
 * through ActivityHandler.onActivityResult exercises cleanup, which keeps an app-owned file but
 * removes the cached copy of a shipped asset. The last two tests check the rejection messages for
 * a failed download and for refused schemes.
 */
package com.sap.mdk.client.ui.opendocument

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.ui.fiori.activityHandler.ActivityHandler
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sap.mdkclient.Screens
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class OpenDocumentBridgeTest {
    /**
     * Records every callback outcome in call order. JUnit builds a new instance for each test
     * method, so the list starts empty in every test.
     */
    private val results = mutableListOf<String>()
    /**
     * Only onResolve records anything here, so this object is passed purely as the resolve
     * argument.
     */
    private val resolve = object : IPromiseCallback {
        override fun onResolve(result: Any?) { results += "resolved" }
        override fun onRejected(code: String?, message: String?, error: Exception?) {}
    }
    /**
     * Only rejections are recorded here, with their message text, so assertions can compare whole
     * messages.
     */
    private val reject = object : IPromiseCallback {
        override fun onResolve(result: Any?) {}
        override fun onRejected(code: String?, message: String?, error: Exception?) { results += "rejected: $message" }
    }

    /**
     * setup() takes the activity through create, start and resume, so it can start other
     * activities. The activity is returned with the bridge so tests can inspect what it starts and
     * feed results back to it.
     */
    private fun bridge(): Pair<AppCompatActivity, OpenDocumentBridge> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ClientProvider.set(OkHttpClient()) // set by the onboarding before the host opens documents
        return activity to OpenDocumentBridge(activity)
    }

    /**
     * Puts the uri under the "uri" key and passes false as the last argument in every test.
     */
    private fun open(bridge: OpenDocumentBridge, uri: String) =
        bridge.openDocument(JSONObject().put("uri", uri), resolve, reject, false)

    @Test
    fun localFileOpensInTheViewerAndIsKeptWhenTheViewerCloses() {
        val (activity, bridge) = bridge()
        // A real file in the app's files directory, so the test can check it still exists after
        // the viewer closes.
        val notes = File(activity.filesDir, "notes.txt").apply { writeText("hello") }
        open(bridge, notes.path)
        assertEquals(listOf("resolved"), results)
        // Robolectric records the activity the bridge started for a result; the same request code
        // is fed back to ActivityHandler below.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9999, started.requestCode)
        assertEquals(MDKFileViewerHandlerActivity::class.java.name, started.intent.component!!.className)
        // The viewer is built from the very intent the bridge sent, and its screen text must
        // include the file name.
        val viewer = Robolectric.buildActivity(MDKFileViewerHandlerActivity::class.java, started.intent).setup()
        assertTrue(Screens.text(viewer.get()).toString(), Screens.text(viewer.get()).contains("notes.txt"))
        // Runs the viewer through destroy and idles the main looper so posted work finishes before
        // the result is delivered.
        viewer.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        // A cancelled result with no data must leave the app-owned file in place.
        ActivityHandler.onActivityResult(9999, Activity.RESULT_CANCELED, null, activity)
        assertTrue(notes.exists())
    }

    @Test
    fun shippedAssetIsCopiedToTheCacheAndDroppedWhenTheViewerCloses() {
        val (activity, bridge) = bridge()
        open(bridge, "res://EULAText.html")
        // An html page goes to another app; with none installed the promise is rejected.
        assertEquals(listOf("rejected: No viewer available"), results)
        // Computes the cached name with getUniqueFileName, as the bridge does, under
        // cacheDir/document_cache, rather than hard-coding it.
        val copy = File(activity.cacheDir, "document_cache/" + getUniqueFileName("res://EULAText.html"))
        assertTrue(copy.exists())
        // Once the result for 9999 arrives, the cached copy must be gone.
        ActivityHandler.onActivityResult(9999, Activity.RESULT_OK, null, activity)
        assertFalse(copy.exists())
    }

    @Test
    fun afterTheCacheIsClearedADownloadStillSettlesThePromise() {
        val (_, bridge) = bridge()
        // Clears the cache first; the download that follows must still reach the reject callback.
        bridge.clearCache()
        // nothing listens on this port any more, so the download fails
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        open(bridge, "https://localhost:$port/a.pdf")
        // Polls every 50 ms for up to 10 seconds so a callback delivered later still counts; on
        // timeout the assertion sees an empty list.
        val until = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals(listOf("rejected: OpenDocument: Failed to open document"), results)
    }

    @Test
    fun httpAndUnknownSchemesAreRejected() {
        val (activity, bridge) = bridge()
        // http gets its own message and ftp gets the generic one; results keep call order, so each
        // message lines up with its uri.
        open(bridge, "http://example.com/a.pdf")
        open(bridge, "ftp://example.com/a.pdf")
        assertEquals(listOf("rejected: OpenDocument: Failed to open document, cannot open http urls",
            "rejected: OpenDocument: Failed to open document"), results)
        // Neither uri may have started any activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
