/*
 * Composes a plain, an actionable and an expandable key-value cell together. It checks that keys
 * and values show, that tapping the actionable value calls its action, and that tapping the
 * expandable cell's key twice opens it and then closes it. The expanded flag is remembered state
 * updated from onExpandingStateChange, so the second tap sees the result of the first.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriKeyValueCellTest {

    @Test
    fun keyValueCells_showKeyAndValue_actionReachesItsCallback_andAnOverflowingValueExpands() {
        val events = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
                FioriKeyValueCell(content = FioriKeyValueCellContent(key = "Status", value = "Open"))
                ActionableKeyValueCell(content = FioriKeyValueCellContent(key = "Phone", value = "555 0100"), onActionPerformed = { events += "call" })
                // Held in the composition and written back in onExpandingStateChange, so the cell
                // receives the new value on the next recomposition.
                var expanded by remember { mutableStateOf(false) }
                ExpandableKeyValueCell(
                    content = FioriKeyValueCellContent(key = "Notes", value = "line one\nline two\nline three"),
                    expanded = expanded, maxLines = 1,
                    onExpandingStateChange = { expanded = it; events += "expanded=$it" }
                )
            }
        }
        // For the expandable cell only the key is checked, since its three-line value is limited
        // to one line.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Status", "Open", "Phone", "555 0100", "Notes")))
        screen.tap("555 0100")
        screen.tap("Notes")
        screen.tap("Notes")
        // The call comes from tapping the value, and the two expansion events come from the two
        // taps on the key, in that order.
        assertEquals(listOf("call", "expanded=true", "expanded=false"), events)
    }
}
