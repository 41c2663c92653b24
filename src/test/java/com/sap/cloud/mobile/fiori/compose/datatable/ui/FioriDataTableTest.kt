/*
 * Checks the spoken description of FioriDataTable by rendering it in a Robolectric activity and
 * collecting every text and content description from the semantics tree. Inside a card, the table
 * exposes a description that starts with "Data table", names the headers, reads rows up to
 * numOfRows and includes the counter. Outside a card, nothing is exposed at all. A shorter column
 * does not cut the rows read from a longer one.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableColumnData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableItemData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FioriDataTableTest {

    /**
     * Renders content under FioriHorizonTheme, idles the main looper and returns texts and content
     * descriptions in depth-first order across every Compose root under the decor view.
     */
    private fun texts(content: @Composable () -> Unit): List<String> {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            // Content descriptions are gathered as well, because the table's summary is exposed as
            // a description rather than as text.
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Product labels P1 to P5 and stock values 10 to 50 give every cell a distinct string, so the
     * description shows exactly which rows were read.
     */
    private fun data(inCard: Boolean) = FioriDataTableData(
        columns = listOf(
            FioriDataTableColumnData(header = "Product", items = (1..5).map { FioriDataTableItemData(label = "P$it") }),
            FioriDataTableColumnData(header = "Stock", items = (1..5).map { FioriDataTableItemData(label = "${it * 10}") }),
        ),
        counter = "5 products",
        inCard = inCard,
    )

    @Test
    fun tableInACardSpeaksHeadersTheFirstRowsAndTheCounter() {
        // first throws if no description starts with "Data table", which fails the test.
        val description = texts { FioriDataTable(data = data(inCard = true), styles = FioriDataTableDefaults.styles(numOfRows = 3)) }
            .first { it.startsWith("Data table") }
        assertTrue(description, description.startsWith("Data table with headers Product and Stock."))
        // With numOfRows = 3 and five rows of data, the last row read is row 3 and its product is
        // P3. P4 and P5 are left out.
        assertTrue(description, description.contains("P1") && description.contains("P3") && description.contains("row 3 of 3"))
        assertFalse("rows beyond numOfRows are left out", description.contains("P4"))
        assertTrue(description, description.contains("5 products"))
    }

    @Test
    fun tableOutsideACardDrawsNothing() {
        // An empty list means neither a text nor a description appears anywhere.
        assertEquals(emptyList<String>(), texts { FioriDataTable(data = data(inCard = false)) })
    }

    @Test
    fun aColumnWithFewerItems_isSpokenWithEveryRowOfTheOther() {
        val shortStock = FioriDataTableData(
            columns = listOf(
                FioriDataTableColumnData(header = "Product", items = (1..3).map { FioriDataTableItemData(label = "P$it") }),
                FioriDataTableColumnData(header = "Stock", items = listOf(FioriDataTableItemData(label = "10"))),
            ),
            inCard = true,
        )
        // Product has three items and Stock only one, yet the description still reaches "row 3 of
        // 3" through the longer column. No styles are passed here.
        val description = texts { FioriDataTable(data = shortStock) }.first { it.startsWith("Data table") }
        assertTrue(description, description.contains("P3") && description.contains("row 3 of 3"))
    }
}
