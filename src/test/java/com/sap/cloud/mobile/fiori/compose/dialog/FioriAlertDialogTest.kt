/*
 * Shows an alert dialog in a ComposeScreen and checks that its title and body text are displayed.
 * It then taps the confirm and dismiss buttons by their labels and expects each callback to fire
 * in tap order.
 */
package com.sap.cloud.mobile.fiori.compose.dialog

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriAlertDialogTest {

    @Test
    fun confirmAndDismiss_reachTheirCallbacks() {
        val clicks = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriAlertDialog(
                title = "Discard changes?",
                text = "Your edits will be lost.",
                confirmButtonText = "Discard",
                dismissButtonText = "Keep",
                onConfirmButtonClick = { clicks += "confirm" },
                onDismissButtonClick = { clicks += "dismiss" },
            )
        }
        assertTrue(screen.texts().containsAll(listOf("Discard changes?", "Your edits will be lost.")))
        screen.tap("Discard")
        screen.tap("Keep")
        // The list records confirm before dismiss, matching the taps, so the dialog must still
        // answer the second tap after the first.
        assertEquals(listOf("confirm", "dismiss"), clicks)
    }
}
