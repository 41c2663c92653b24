/*
 * Checks FioriStatusInfoLabel in both orientations and with nowrap on and off. The item labels
 * must appear among the texts or descriptions, and when a separator is set, it is the only text
 * exposed. Each case gets its own ComposeScreen inside a loop and is named in its assertion
 * message.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.common.FioriLayoutOrientation
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelItemData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriStatusInfoLabelTest {

    @Test
    fun labels_showInARowAndInAColumn() {
        val items = listOf(FioriLabelItemData(label = "High"), FioriLabelItemData(label = "Open"))
        listOf(FioriLayoutOrientation.Horizontal, FioriLayoutOrientation.Vertical).forEach { orientation ->
            val screen = ComposeScreen {
                FioriStatusInfoLabel(FioriStatusInfoLabelData(orientation = orientation, items = items, hasSeparator = true))
            }
            // Texts and descriptions are joined so the check passes wherever the labels are
            // exposed. The joined string doubles as the failure message.
            val shown = (screen.texts() + screen.descriptions()).joinToString(" | ")
            assertTrue("$orientation: $shown", "High" in shown && "Open" in shown)
        }
    }

    @Test
    fun theDatasSeparator_showsBetweenItems() {
        val items = listOf(FioriLabelItemData(label = "High"), FioriLabelItemData(label = "Open"))
        listOf(true, false).forEach { nowrap ->
            val screen = ComposeScreen {
                FioriStatusInfoLabel(FioriStatusInfoLabelData(items = items, hasSeparator = true, separator = "|"), nowrap = nowrap)
            }
            // the items show as descriptions, the separator as text
            assertEquals("nowrap=$nowrap", listOf("|"), screen.texts())
        }
    }
}
