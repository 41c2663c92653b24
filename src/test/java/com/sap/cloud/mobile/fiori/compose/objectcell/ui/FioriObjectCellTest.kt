package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriObjectCellTest {

    private fun cell(headline: String) = FioriObjectCellData.Builder()
        .setHeadline(headline)
        .setSubheadline("$headline details")
        .setFootnote("Due tomorrow")
        .setTags(listOf(FioriTagData("Urgent")))
        .build()

    @Test
    fun objectCellList_showsTheCellsAndAClickReachesOnClickWithItsIndex() {
        val clicked = mutableListOf<Pair<Int, String>>()
        val screen = ComposeScreen {
            FioriObjectCellList(
                cellList = listOf(cell("Pump check"), cell("Valve repair")),
                onClick = { index, data -> clicked += index to data.headline.toString() },
            )
        }
        val shown = (screen.texts() + screen.descriptions()).joinToString(" | ")
        listOf("Pump check", "Valve repair details", "Due tomorrow", "Urgent").forEach { assertTrue(shown, it in shown) }
        screen.tap("Valve repair")
        assertEquals(listOf(1 to "Valve repair"), clicked)
    }

    @Test
    fun objectCellList_asksForMoreItemsNearItsEnd() {
        var loads = 0
        ComposeScreen { FioriObjectCellList(cellList = listOf(cell("Only one")), loadMore = { loads++ }) }
        assertTrue(loads > 0)
    }
}
