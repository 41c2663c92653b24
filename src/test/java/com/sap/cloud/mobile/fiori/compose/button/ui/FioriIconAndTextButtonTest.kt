/*
 * Taps one button of each kind, stacked in a Column, and checks that the callbacks fire in tap
 * order. Then it checks that a disabled standard icon button carries Disabled and does not count a
 * tap. Every tap goes through ComposeScreen, addressed by the label a button shows or, for the
 * tonal button, by its icon's content description.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Text button and the icon buttons (standard, tonal, filled): a click reaches onClick, a disabled one does not. */
@RunWith(RobolectricTestRunner::class)
class FioriIconAndTextButtonTest {

    @Test
    fun textAndIconButtons_clickReachesOnClick() {
        val clicks = mutableListOf<String>()
        // One icon is shared; the copies below give the tonal and filled buttons their own content
        // descriptions, so no two buttons share "accept".
        val icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept, contentDescription = "accept")
        val screen = ComposeScreen {
            Column {
                FioriTextButton(buttonContent = FioriButtonContent(title = "Details"), onClick = { clicks += "text" })
                FioriStandardIconButton(icon = icon, label = "Accept", onClick = { clicks += "standard" })
                // This button gets no label, so the test taps it by its content description
                // "tonal".
                FioriTonalIconButton(icon = icon.copy(contentDescription = "tonal"), semanticType = FioriButtonSemanticType.Negative, onClick = { clicks += "tonal" })
                FioriFilledIconButton(icon = icon.copy(contentDescription = "filled"), label = "Filled", onClick = { clicks += "filled" })
            }
        }
        screen.tap("Details")
        screen.tap("Accept")
        screen.tap("tonal")
        screen.tap("Filled")
        // The exact order shows that each tap reached its own button and that no other callback
        // fired.
        assertEquals(listOf("text", "standard", "tonal", "filled"), clicks)
    }

    @Test
    fun disabledIconButton_ignoresClicks() {
        var clicks = 0
        val screen = ComposeScreen {
            FioriStandardIconButton(icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept, contentDescription = "accept"), label = "Off", enabled = false, onClick = { clicks++ })
        }
        // The label "Off" locates the button; the clickable node found around it must carry
        // Disabled before the tap is tried.
        assertTrue(screen.clickable("Off").config.contains(SemanticsProperties.Disabled))
        screen.tap("Off")
        assertEquals(0, clicks)
    }
}
