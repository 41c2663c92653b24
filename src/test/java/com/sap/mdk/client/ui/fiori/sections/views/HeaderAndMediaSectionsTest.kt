/*
 * Puts a profile header, a KPI section, a timeline preview and an image collection on one page
 * through showPage. It then checks the shown texts, the profile header's contact actions and the
 * KPI views' labels and metrics. It also checks which presses reach the section callbacks. Each
 * callback proxy logs onPress and onItemPress as "section method argument" and answers every other
 * call with false or null.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sap.cloud.mobile.fiori.contact.ProfileHeader
import com.sap.cloud.mobile.fiori.kpi.KpiView
import com.sap.cloud.mobile.fiori.`object`.CollectionViewItem
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ImageCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.KPISectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ProfileHeaderModel
import com.sap.mdk.client.ui.fiori.sections.models.TimelinePreviewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

// Header and media sections (profile header, KPI section, timeline preview, image collection) on one page.
@RunWith(RobolectricTestRunner::class)
class HeaderAndMediaSectionsTest {
    private val events = mutableListOf<String>()

    private val activity = pageActivity()

    /**
     * Primitive Boolean methods get false because a proxy may not return null for them, so
     * isDataBounded answers false; no rows are ever served.
     */
    private fun callback(section: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "onPress", "onItemPress" -> { events += "$section ${method.name} ${args!![0]}"; null }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    @Test
    fun headerAndMediaSectionsShowTheirItemsAndReportPresses() {
        val sections = arrayOf<BaseModel>(
            ProfileHeaderModel(JSONObject("""{"_Name":"Profile","_Type":"Section.Type.ProfileHeader","items":{"Headline":"Ann Lee","Subheadline":"Technician",
                "ActivityItems":[{"ActivityType":"Detail","ActivityValue":"Works in Hall A"},{"ActivityType":"Phone","ActivityValue":""}]}}"""), callback("Profile")),
            KPISectionModel(JSONObject("""{"_Name":"Kpis","_Type":"Section.Type.KPISection","items":{"KPIItems":[
                {"CaptionLabel":"Uptime","MetricItems":[{"Value":"98"}]},{"CaptionLabel":"Alerts","MetricItems":[{"Value":"3"}],"OnPress":"/Alerts.action"}]}}"""), callback("Kpis")),
            TimelinePreviewModel(JSONObject("""{"_Name":"Next","_Type":"Section.Type.TimelinePreview",
                "items":[{"Timestamp":"2024-05-01T08:00:00Z","Headline":"Inspect"},{"Timestamp":"2024-06-01T08:00:00Z","Headline":"Replace seal"}]}"""), callback("Next")),
            ImageCollectionModel(JSONObject("""{"_Name":"Photos","_Type":"Section.Type.ImageCollection","items":[{"title":"Front"},{"title":"Back"}]}"""), callback("Photos")),
        )
        val page = showPage(activity, sections)

        val shown = texts(page)
        listOf("Ann Lee", "Technician", "Inspect", "Replace seal", "Front", "Back").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        // single() fails unless the page holds exactly one ProfileHeader.
        val profile = page.all(ProfileHeader::class.java).single()
        // Action view 0 is the Detail item; tapping it opens a dialog whose message holds "Works
        // in Hall A".
        profile.getContactActionView(0).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains("Works in Hall A"))
        // The Phone item has an empty ActivityValue, and its action view is disabled.
        assertEquals(false, profile.getContactActionView(1).isEnabled)

        val kpis = page.all(KpiView::class.java)
        // Each KpiView pairs an item's CaptionLabel with its metric Value, in item order.
        assertEquals(listOf("Uptime 98", "Alerts 3"), kpis.map { "${it.label} ${it.metric}" })
        // Only the second KPI has OnPress, so its click logs index 1. The events list must hold
        // nothing else, so the earlier contact action tap reached no section callback.
        kpis[1].performClick()
        page.all(CollectionViewItem::class.java)[1].performClick()
        assertEquals(listOf("Kpis onItemPress 1", "Photos onPress 1"), events)
    }
}
