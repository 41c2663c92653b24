package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.GridTableModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

// Table-like sections (object table, grid table, object collection) on one page, as the host builds it.
@RunWith(RobolectricTestRunner::class)
class TableSectionsTest {
    private val events = mutableListOf<String>()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    private fun callback(section: String, rows: List<String>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "isDataBounded" -> true
            "getBoundData" -> JSONObject(rows[args!![0] as Int])
            "getLeftKey", "getRightKey" -> arrayOfNulls<String>(0)
            "footerPressed", "headerPressed" -> { events += "$section ${method.name}"; null }
            "onPress", "onAccessoryPress" -> { events += "$section ${method.name} ${args!![0]}"; null }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    private val tableCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionedTableCallback::class.java)) { _, _, _ -> null } as ISectionedTableCallback

    @Test
    fun tableSectionsShowTheirRowsAndReportPressesAccessoriesAndFooters() {
        val sections = arrayOf<BaseModel>(
            ObjectTableModel(JSONObject("""{"_Name":"Orders","_Type":"Section.Type.ObjectTable","maxItemCount":2,
                "usesHeader":true,"headerTitle":"Orders","usesFooter":true,"footerTitle":"See all","footerStyle":"attribute","footerAttributeLabel":"12"}"""),
                callback("Orders", listOf("""{"Title":"Order 1","AccessoryType":"detailButton"}""", """{"Title":"Order 2","AccessoryType":"detailButton"}"""))),
            GridTableModel(JSONObject("""{"_Name":"Parts","_Type":"Section.Type.GridTable","maxItemCount":2,
                "headerGrid":{"items":[{"text":"Part"},{"text":"Qty"}]}}"""),
                callback("Parts", listOf("""{"items":[{"text":"Valve"},{"text":"4"}]}""", """{"items":[{"text":"Seal"},{"text":"9"}]}"""))),
            ObjectCollectionModel(JSONObject("""{"_Name":"Tools","_Type":"Section.Type.ObjectCollection","maxItemCount":2,"numberOfColumns":2}"""),
                callback("Tools", listOf("""{"Title":"Wrench"}""", """{"Title":"Drill"}"""))),
        )
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val page = SectionedTable().create(sections, activity, root, null, tableCallback)
        root.addView(page)
        layout(root)

        val shown = texts(page)
        listOf("Orders", "Order 1", "Order 2", "See all", "(12)", "Valve", "Seal", "9", "Wrench", "Drill").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        val cells = page.all(ObjectCell::class.java)
        cells[1].secondaryActionView.performClick()
        cells.first { it.all(TextView::class.java).any { t -> t.text == "Drill" } }.performClick()
        page.all(TextView::class.java).first { it.text == "See all" }.let { it.parent as View }.performClick()
        assertEquals(listOf("Orders onAccessoryPress 1", "Tools onPress 1", "Orders footerPressed"), events)
    }
}
