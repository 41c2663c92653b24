package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.KeyValueModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import org.json.JSONArray
import com.sap.mdk.client.ui.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SectionedTableTest {
    private val events = mutableListOf<String>()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    // The host's callback of a section: its bound rows, and the events it is told.
    private fun sectionCallback(rows: List<JSONObject>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "isDataBounded" -> true
            "getBoundData" -> rows[args!![0] as Int]
            "getLeftKey", "getRightKey" -> arrayOfNulls<String>(0)
            "onPress", "onAccessoryPress", "onItemPress" -> { events += "${method.name} ${args!![0]}"; null }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    // The host's callback of the page: the filters it is told.
    private val tableCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionedTableCallback::class.java)) { _, method, args ->
        if (method.name == "filterUpdated") events += "filterUpdated ${args!![0]}"
        null
    } as ISectionedTableCallback

    private fun filters(active: String?) = JSONObject().put("Filters", JSONArray(listOf("Open", "Closed").map {
        JSONObject("""{"FilterType":"Filter","FilterProperty":"Status","ReturnValue":"$it","Label":"Status","DisplayValue":"$it","IsFastFilter":true,"IsActive":${it == active}}""")
    }))

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    private fun texts(view: View) = view.all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    private fun pumps(extra: String = "") = ObjectTableModel(JSONObject("""{"_Name":"Pumps","_Type":"Section.Type.ObjectTable","maxItemCount":2,"headerTitle":"Pumps"$extra}"""),
        sectionCallback(listOf(JSONObject("""{"Title":"Pump 1","Subhead":"Hall A"}"""), JSONObject("""{"Title":"Pump 2","Subhead":"Hall B"}"""))))

    @Test
    fun pageShowsItsSectionsAndReportsEvents() {
        val pumps = pumps()
        val details = KeyValueModel(JSONObject("""{"_Name":"Details","_Type":"Section.Type.KeyValue",
            "items":[{"key":"Plant","value":"Walldorf"},{"key":"Shift","value":"Early"}]}"""), sectionCallback(emptyList()))
        val empty = KeyValueModel(JSONObject("""{"_Name":"Notes","_Type":"Section.Type.KeyValue","items":[],"emptySectionCaption":"No notes yet"}"""),
            sectionCallback(emptyList()))
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val table = SectionedTable()

        val page = table.create(arrayOf<BaseModel>(pumps, details, empty), activity, root, null, tableCallback)
        root.addView(page)
        layout(root)

        val shown = texts(page)
        listOf("Pumps", "Pump 1", "Hall B", "Plant", "Walldorf", "Early", "No notes yet").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        page.all(ObjectCell::class.java)[1].performClick()
        assertEquals(listOf("onPress 1"), events)

        // The host changed a row and redraws the page.
        table.redraw(arrayOf(pumps(), details, empty), activity, root)
        layout(root)
        assertTrue(texts(page).contains("Pump 2"))

        table.destroy()
    }

    @Test
    fun fullPageListShowsTheFiltersAndReportsTheChosenOnes() {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val table = SectionedTable()

        val page = table.create(arrayOf<BaseModel>(pumps(""","isFullPageList":true""")), activity, root, filters(null), tableCallback)
        root.addView(page)
        layout(root)
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Status: Open", "Status: Closed", "Pump 1")))
        assertTrue(events.isEmpty())

        // The host turns on a filter; the page reports the selection back.
        table.updateFilters(filters("Closed"))
        assertTrue(events.toString(), events.single().startsWith("filterUpdated") && events.single().contains("Closed"))

        table.setSearchString("Pump 2")
        table.destroy()
    }
}
