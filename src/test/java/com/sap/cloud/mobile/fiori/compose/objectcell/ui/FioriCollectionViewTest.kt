package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriCollectionViewData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FooterButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriCollectionViewTest {

    private val data = (1..4).map { FioriCollectionViewData(avatarText = "P$it", headline = "Person $it", subheadline = "Team $it", cellType = CellType.CONTACT) }

    @Test
    fun line_showsLabelCellsAndFooter_andClicksReachTheirCallbacks() {
        val clicks = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriCollectionViewLine(
                label = "Team", data = data,
                onClick = { index, item -> clicks += "$index ${item.headline}" },
                footerButton = FooterButton("See All") { clicks += "all" }
            )
        }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Team", "Person 1", "Team 2", "See All")))
        screen.tap("Person 2")
        screen.tap("See All")
        assertEquals(listOf("1 Person 2", "all"), clicks)
    }

    @Test
    fun grid_showsEveryCell_andAClickReachesOnClick() {
        var clicked: String? = null
        val screen = ComposeScreen { FioriCollectionViewGrid(label = "All", data = data, onClick = { _, item -> clicked = item.headline }) }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(data.map { it.headline }))
        screen.tap("Person 4")
        assertEquals("Person 4", clicked)
    }
}
