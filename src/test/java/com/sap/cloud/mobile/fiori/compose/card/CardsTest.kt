/*
 * Renders each card type in a fresh Robolectric activity and checks the texts it shows and that
 * its buttons reach their callbacks. It also checks the loading skeleton, the data-table overflow
 * line, and parcel round trips of card data. show sets root to the first Compose view root of the
 * new activity. texts, find, assertShown and tap all read root, so they only see the screen from
 * the latest show. mobileCard builds the shared fixture: a header, a body with a section header
 * and a phone key-value row, and Approve and Decline footer buttons.
 */
package com.sap.cloud.mobile.fiori.compose.card

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.skeleton.LocalSkeletonLoading
import com.sap.cloud.mobile.fiori.compose.skeleton.SkeletonLoading
import com.sap.cloud.mobile.fiori.compose.card.model.ActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.CardStyles
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ListCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ListCell
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellAction
import com.sap.cloud.mobile.fiori.compose.card.model.ListCellStatus
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyElementType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardBodyRowData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterTextButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardKeyValueCellData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMainHeaderData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardStateData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardStatusCode
import com.sap.cloud.mobile.fiori.compose.card.model.SemanticColorCode
import com.sap.cloud.mobile.fiori.compose.card.model.TableColumn
import com.sap.cloud.mobile.fiori.compose.card.model.TableRow
import com.sap.cloud.mobile.fiori.compose.card.model.TrendLabel
import com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.DataTableCard
import com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard.ListCard
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.ObjectCard
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardCarouselGrid
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardListStaggeredGrid
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cards a host app shows: mobile card with its states, object, list and data-table cards, carousel and grid. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {

    /**
     * Replaced by every show; a helper called before the first show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: ViewRootForTest

    /**
     * Depth-first collection of views implementing ViewRootForTest, each view before its children.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    private fun show(content: @Composable () -> Unit) {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        root = roots(activity.window.decorView).first()
    }

    /**
     * Gathers the Text entries and content descriptions of a node and all its descendants, parent
     * first; a node with neither adds nothing. By default it starts at the current screen's
     * unmerged root.
     */
    private fun texts(n: SemanticsNode = root.semanticsOwner.unmergedRootSemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + n.children.flatMap { texts(it) }

    /**
     * Returns the first node, depth-first, with a Text entry exactly equal to text, or null, which
     * tap turns into a failed assertion.
     */
    private fun find(text: String, n: SemanticsNode = root.semanticsOwner.unmergedRootSemanticsNode): SemanticsNode? =
        if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
        else n.children.firstNotNullOfOrNull { find(text, it) }

    /**
     * Each expected string only needs to be contained in some shown string; for example, "Phone"
     * would also match "Phone number".
     */
    private fun assertShown(expected: List<String>) {
        val shown = texts()
        assertTrue("$expected not all in $shown", expected.all { e -> shown.any { it.contains(e) } })
    }

    /** Taps the clickable node around [text] in its middle, as a finger would. */
    private fun tap(text: String) {
        // tap climbs from the text node to the nearest OnClick ancestor; with none, node ends as
        // null and !! throws.
        var node = find(text)
        assertNotNull("no node shows $text", node)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        val center = node!!.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        // One 10 ms down/up gesture at the node's centre; each pooled event is recycled after
        // dispatch.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time + 10, action, center.x, center.y, 0)
            root.view.dispatchTouchEvent(event)
            event.recycle()
        }
        // Running the looper lets the click and any recomposition finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * onApprove defaults to a no-op; only the first footer button gets a callback.
     */
    private fun mobileCard(title: String, onApprove: () -> Unit = {}) = MobileCardData(
        mainHeader = MobileCardMainHeaderData(title = title, subtitle = "Sorted by date"),
        body = MobileCardBodyData(
            listOf(
                MobileCardBodyRowData(MobileCardBodyElementType.Header, header = "Contact"),
                MobileCardBodyRowData(
                    MobileCardBodyElementType.KeyValue,
                    keyValueCell = MobileCardKeyValueCellData(FioriKeyValueCellContent(key = "Phone", value = "650-000-0000"))
                )
            )
        ),
        footer = MobileCardFooterData(
            firstButton = MobileCardFooterButton(textButton = MobileCardFooterTextButton(FioriButtonContent("Approve")), onClick = onApprove),
            secondButton = MobileCardFooterButton(textButton = MobileCardFooterTextButton(FioriButtonContent("Decline")))
        )
    )

    @Test
    fun mobileCard_showsHeaderBodyAndFooter_footerButtonReachesItsCallback() {
        var approved = 0
        show { FioriMobileCard(mobileCard("Open Orders") { approved++ }) }
        // Every part of the fixture must appear, from the title to both footer buttons.
        assertShown(listOf("Open Orders", "Sorted by date", "Contact", "Phone", "650-000-0000", "Approve", "Decline"))
        tap("Approve")
        assertEquals(1, approved)
    }

    @Test
    fun mobileCard_states_errorInBody_emptyCard() {
        show {
            // A card with only a header and a state titled with an error message; both texts must
            // appear.
            FioriMobileCard(MobileCardData(mainHeader = MobileCardMainHeaderData(title = "Sales"), state = MobileCardStateData(title = "Could not load the data")))
        }
        assertShown(listOf("Sales", "Could not load the data"))

        // A card built from defaults must show the empty-state headline from the string resource,
        // matched as an exact entry rather than a substring.
        show { FioriMobileCard(MobileCardData()) }
        val headline = RuntimeEnvironment.getApplication().getString(R.string.mobile_card_empty_state_default_headline)
        assertTrue(headline in texts())

    }

    @Test
    fun mobileCard_whileLoading_showsItsSkeletonInsteadOfTheContent() {
        // Kept in a variable so the test can flip isLoading and then look for the real content.
        val loading = SkeletonLoading(isLoading = true)
        // the skeleton's shimmer is an endless animation: ComposeScreen cancels it, as the Compose test rule does
        val screen = ComposeScreen { CompositionLocalProvider(LocalSkeletonLoading provides loading) { FioriMobileCard(mobileCard("Open Orders")) } }
        // Joins texts and descriptions with " | ", so the checks below are substring checks over
        // one string, and failure messages list everything shown.
        fun shown() = (screen.texts() + screen.descriptions()).joinToString(" | ")
        assertFalse(shown(), listOf("Open Orders", "Phone", "Approve").any { it in shown() })
        // The test relies on this write updating the card; idle lets the update run before the
        // second check.
        loading.isLoading = false
        screen.idle()
        assertTrue(shown(), listOf("Open Orders", "Phone", "Approve").all { it in shown() })
    }

    @Test
    fun objectCard_showsTitleAndStatus_actionReachesItsCallback() {
        var approved = 0
        show {
            // status pairs a text with a status code; only the text is asserted.
            ObjectCard(
                ObjectCardData(
                    title = "Pump 7", subtitle = "Line 3", status = "On Track" to ObjectCardStatusCode.POSITIVE,
                    primaryActionButton = ActionButton("Approve", { approved++ })
                )
            )
        }
        assertShown(listOf("Pump 7", "Line 3", "On Track", "Approve"))
        tap("Approve")
        assertEquals(1, approved)
    }

    @Test
    fun listCard_showsHeaderAndCells_footerActionReachesItsCallback() {
        var seeAll = 0
        show {
            ListCard(
                ListCardData(
                    listCells = listOf(
                        ListCell(title = "Alex Sample", subtitle = "Design Lead", status = ListCellStatus(statusString = "Available"), listCellAction = ListCellAction()),
                        ListCell(title = "Julia Armstrong", listCellAction = ListCellAction())
                    ),
                    header = "Team",
                    primaryActionButton = ActionButton("See All", { seeAll++ }, isPrimary = true)
                )
            )
        }
        assertShown(listOf("Team", "Alex Sample", "Design Lead", "Available", "Julia Armstrong", "See All"))
        tap("See All")
        assertEquals(1, seeAll)
    }

    @Test
    fun dataTableCard_showsFourRowsAndCountsTheRest() {
        // Six rows, "Item 1" to "Item 6", with a second column of 10 to 60 EUR.
        val rows = (1..6).map { TableRow(listOf(TableColumn("Item $it"), TableColumn("${it * 10} EUR"))) }
        show { DataTableCard(DataTableCardData(rows, title = "Invoices", subtitle = "This week")) }
        val shown = texts()
        assertShown(listOf("Invoices", "This week", "Item 1", "40 EUR", "Item 4"))
        // Only the first four rows show, so Item 5 is absent and the remaining 6 - 4 = 2 are
        // counted in one line.
        assertFalse("Item 5" in shown)
        // The plural is resolved with quantity 2 and format argument 2, so the expected line
        // follows whatever the resources say for two more entries.
        val more = RuntimeEnvironment.getApplication().resources.getQuantityString(R.plurals.data_table_card_more_entries, 2, 2)
        assertTrue("$more not in $shown", more in shown)
    }

    /** Writes [data] to a parcel and reads it back, as saving and restoring state does. */
    private fun <T : Parcelable> roundTrip(data: T, creator: Parcelable.Creator<T>): T {
        // The parcel is rewound to position 0 before reading, otherwise createFromParcel would
        // start after the written data. The parcel is recycled once the copy is read.
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun cardDataWithStylesAndTableRows_goesThroughAParcel_keepingItsTexts() {
        val styles = CardStyles(cardWidth = 300)
        val rows = listOf(TableRow(listOf(TableColumn("Item 1"), TableColumn("10 EUR"))))
        val table = roundTrip(
            DataTableCardData(rows, title = "Invoices", trendLabel = TrendLabel("+5%", SemanticColorCode.POSITIVE), cardStyles = styles),
            DataTableCardData.CREATOR
        )
        assertEquals("Invoices", table.title)
        // cardStyles comes back null after the round trip, while the title is kept.
        assertNull(table.cardStyles)
        val card = roundTrip(ObjectCardData(title = "Pump 7", subtitle = "Line 3", cardStyles = styles), ObjectCardData.CREATOR)
        // Title and subtitle are compared as one pair in a single assertion.
        assertEquals("Pump 7" to "Line 3", card.title to card.subtitle)
    }

    @Test
    fun mobileCardDataWithABody_goesThroughAParcel() {
        val card = roundTrip(mobileCard("Open Orders"), MobileCardData.CREATOR)
        // The body comes back null after the parcel, while interactions read back with
        // cardClickable true.
        assertNull(card.body)
        assertTrue(card.interactions.cardClickable)
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun carouselAndStaggeredGrid_showEveryCard() {
        // A window size class computed from 400 by 800 dp, passed to both grids.
        val size = WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp))
        val cards = listOf(mobileCard("First Card"), mobileCard("Second Card"))
        show { MobileCardCarouselGrid(size, cards) }
        assertShown(listOf("First Card", "Second Card"))
        // The second show replaces the screen, so each grid is checked on its own.
        show { MobileCardListStaggeredGrid(size, cards) }
        assertShown(listOf("First Card", "Second Card"))
    }
}
