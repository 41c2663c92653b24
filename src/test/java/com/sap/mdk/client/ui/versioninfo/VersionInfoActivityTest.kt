/*
 * Starts the version info activity and checks the first row of its list, read as a map with title
 * and description keys, which shows the client version from the shipped file. It also checks that
 * getVersionInfoActivityInstance returns this same activity.
 */
package com.sap.mdk.client.ui.versioninfo

import android.widget.ListView
import com.sap.mdk.client.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionInfoActivityTest {
    @Test
    fun listsTheVersionsOfTheShippedFile() {
        val activity = Robolectric.buildActivity(VersionInfoActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)
        @Suppress("UNCHECKED_CAST")
        val first = list.adapter.getItem(0) as Map<String, String>
        assertEquals("MDKClient Version", first["title"])
        assertEquals("24.8.3", first["description"])
        assertEquals(activity, getVersionInfoActivityInstance())
    }
}
