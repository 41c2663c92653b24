/*
 * Renders an illustrated message once for every IllustrationSize value, each time with a headline,
 * a description and two buttons. For each size it checks that both texts show and that tapping
 * each button's title reaches its own callback in tap order. The size is included in each
 * assertion message, so a failure names the size that broke.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriIllustratedMessageTest {

    @Test
    fun illustratedMessage_showsItsTextsAndEachButtonReachesItsCallback() {
        // A fresh ComposeScreen and a fresh click list for each size keep one size's taps from
        // counting toward another's.
        IllustrationSize.values().forEach { size ->
            val clicks = mutableListOf<String>()
            val screen = ComposeScreen {
                FioriIllustratedMessage(
                    FioriIllustratedMessageData(
                        illustrationSize = size,
                        headline = "No connection",
                        description = "Check your network and try again.",
                        buttonContent = FioriButtonContent(title = "Retry"),
                        buttonOnClick = { clicks += "retry" },
                        button2Content = FioriButtonContent(title = "Settings"),
                        button2OnClick = { clicks += "settings" },
                    )
                )
            }
            assertTrue("$size: ${screen.texts()}", screen.texts().containsAll(listOf("No connection", "Check your network and try again.")))
            screen.tap("Retry")
            screen.tap("Settings")
            // Both callbacks must fire, each once and in tap order, so each button is wired to its
            // own handler.
            assertEquals("$size", listOf("retry", "settings"), clicks)
        }
    }
}
