/*
 * Renders FioriCollectionViewLine and FioriCollectionViewGrid over four contact-type cells using
 * ComposeScreen. It checks that the label, the cell texts and the footer button appear, and that
 * taps reach onClick with the item and its zero-based index. It also checks that the label and
 * headline text are drawn in a colour different from the theme background.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriCollectionViewData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FooterButton
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriCollectionViewTest {

    /**
     * Four cells with avatar text P1 to P4, headlines "Person 1" to "Person 4" and subheadlines
     * "Team 1" to "Team 4".
     */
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
        // On failure the message lists every text that was shown.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Team", "Person 1", "Team 2", "See All")))
        screen.tap("Person 2")
        screen.tap("See All")
        // "Person 2" is the second item, so it is reported with index 1.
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

    @Test
    fun line_drawsTheLabelAndHeadlinesInAColourOtherThanTheBackground() {
        var background = Color.Unspecified
        val screen = ComposeScreen {
            // The theme background can only be read during composition, so it is captured into an
            // outer variable and compared after rendering.
            background = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground
            FioriCollectionViewLine(label = "Team", data = data, onClick = { _, _ -> })
        }
        fun color(text: String): Color {
            val layout = mutableListOf<TextLayoutResult>()
            // The GetTextLayoutResult action fills the list with the layout of that text node, and
            // the colour is read from the style the text was laid out with.
            screen.node(text).config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
            return layout.single().layoutInput.style.color
        }
        assertNotEquals(background, color("Team"))
        assertNotEquals(background, color("Person 1"))
    }
}
