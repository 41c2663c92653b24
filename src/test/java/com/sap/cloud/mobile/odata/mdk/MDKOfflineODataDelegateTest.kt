/*
 * Drives the offline delegate inside a Robolectric activity and checks which texts it writes into
 * the activity indicator dialog. watchIndicator shows the dialog and hooks a TextWatcher on its
 * text view, so every text change is appended to a list in order. The first test calls the
 * delegate's callbacks by hand to check when download byte counts appear and how they are
 * formatted. The second opens and uploads a real offline store against a local ODataServiceServer.
 * Both tests dismiss the dialog in finally, because it is reached through
 * ActivityIndicator.indicatorDialog rather than through the test's own objects.
 */
package com.sap.cloud.mobile.odata.mdk

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.sap.cloud.mobile.odata.DataQuery
import com.sap.cloud.mobile.odata.DataService
import com.sap.cloud.mobile.odata.StringValue
import com.sap.cloud.mobile.odata.file.FileManager
import com.sap.cloud.mobile.odata.offline.OfflineODataDefiningQuery
import com.sap.cloud.mobile.odata.offline.OfflineODataProgress
import com.sap.cloud.mobile.odata.offline.OfflineODataProvider
import com.sap.cloud.mobile.odata.offline.OfflineODataStoreState
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.activityIndicator.ActivityIndicator
import odata.ODataServiceServer
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MDKOfflineODataDelegateTest {
    private val csdl = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
        "<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\"><edmx:DataServices>" +
        "<Schema Namespace=\"Shop\" xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">" +
        "<EntityType Name=\"Customer\"><Key><PropertyRef Name=\"ID\"/></Key>" +
        "<Property Name=\"ID\" Type=\"Edm.Int64\" Nullable=\"false\"/><Property Name=\"Name\" Type=\"Edm.String\"/></EntityType>" +
        "<EntityContainer Name=\"Service\"><EntitySet Name=\"Customers\" EntityType=\"Shop.Customer\"/></EntityContainer>" +
        "</Schema></edmx:DataServices></edmx:Edmx>"

    /** Shows the (empty) activity indicator and records each text it gets afterwards. */
    private fun watchIndicator(): Pair<Activity, MutableList<String>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Dismissing first drops any dialog left over from an earlier test, so indicatorDialog
        // below is the one shown on the next line.
        ActivityIndicator().dismiss()
        ActivityIndicator().show(JSONObject(), activity)
        val texts = mutableListOf<String>()
        // The !! fails at once if show created no dialog, and afterTextChanged fires once per
        // change, so the list keeps every text in the order it was set.
        ActivityIndicator.indicatorDialog!!.findViewById<TextView>(R.id.activity_indicator_textview).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { texts += s.toString() }
        })
        return activity to texts
    }

    @Test
    fun showsDownloadedBytesOnlyWhileDownloadingAboveOneHundredAndRising() {
        val (activity, texts) = watchIndicator()
        try {
            // The app text replaces the DownloadingData text, with {0} taking the formatted number
            // and {1} the unit.
            val delegate = MDKOfflineODataDelegate(activity, JSONObject().put("DownloadingData", "{0} {1} loaded"))
            // The provider is never opened here, so its URL and store path are not used; it is
            // only the argument the callbacks take.
            val provider = OfflineODataProvider("shop", URL("http://127.0.0.1:9/shop/"), "unused", OkHttpClient(), delegate)
            // These 5000 bytes arrive before any Downloading state, so no text appears.
            delegate.updateDownloadProgress(provider, OfflineODataProgress(5000, 0))
            // A new phase counts from zero again.
            delegate.updateStoreState(provider, OfflineODataStoreState.Downloading)
            // After Downloading starts, 80 bytes is below 100 and shows nothing. Then 2,500,000
            // bytes shows as 2.50 MB, so a megabyte here is 1,000,000 bytes, and the later
            // 2,000,000 is smaller, so it is skipped.
            delegate.updateDownloadProgress(provider, OfflineODataProgress(80, 0))
            delegate.updateDownloadProgress(provider, OfflineODataProgress(2_500_000, 0))
            delegate.updateDownloadProgress(provider, OfflineODataProgress(2_000_000, 0))
            assertEquals(listOf("Preparing to download data", "2.50 MB loaded"), texts)
        } finally {
            ActivityIndicator().dismiss()
        }
    }

    @Test
    fun showsStoreStatesAndDownloadedBytesInKbAndMb() {
        val (activity, texts) = watchIndicator()
        // Store files go under the temp directory, and the nanoTime suffix keeps each run's store
        // apart.
        FileManager.setLocalDirectory(System.getProperty("java.io.tmpdir"))
        val store = File(System.getProperty("java.io.tmpdir"), "mdkoffline" + System.nanoTime()).absolutePath
        try {
            // Four customers with 300,000-character names make the download grow well past the
            // size of one record, so the texts pass through KB and then reach MB.
            ODataServiceServer(csdl).withEntitySet("Customers", "ID").use { server ->
                for (id in 1..4) server.put("Customers", JSONObject().put("ID", id).put("Name", "x".repeat(300_000)))
                // "Opened" is overridden by the app's progress texts; the other states use the resources.
                val provider = OfflineODataProvider("shop", URL(server.serviceRoot), store, OkHttpClient(),
                    MDKOfflineODataDelegate(activity, JSONObject().put("Opened", "Ready")))
                provider.addDefiningQuery(OfflineODataDefiningQuery("customers", "Customers", false))
                provider.open()
                assertEquals("Opening offline store", texts[0])
                assertTrue(texts.contains("Preparing to download data"))
                // One record of about 300,000 bytes shows as 300.xx KB, so a kilobyte is 1000
                // bytes, and all four records together show as 1.20 MB.
                assertTrue(texts.any { it.matches(Regex("Downloaded 300\\.\\d\\d KB of data")) })
                assertTrue(texts.any { it.matches(Regex("Downloaded 1\\.20 MB of data")) })
                // The store ends in the opened state, whose text the app sets to Ready.
                assertEquals("Ready", texts.last())

                val service = DataService(provider)
                val customers = provider.metadata.getEntitySet("Customers")
                val first = service.executeQuery(DataQuery().from(customers).top(1)).requiredEntity
                first.setDataValue(customers.entityType.getProperty("Name"), StringValue.of("Ann"))
                service.updateEntity(first)
                provider.upload()
                // Upload shows its own text and then returns to the opened state's Ready.
                assertEquals(listOf("Uploading changes", "Ready"), texts.takeLast(2))
                provider.close()
            }
        } finally {
            ActivityIndicator().dismiss()
            // The store is kept in three files next to the base path, and each one is removed
            // after the run.
            for (ext in listOf(".mv.db", ".trace.db", ".sync.json")) File(store + ext).delete()
        }
    }
}
