/*
 * Drives two loading layouts from separate mutable states inside one ComposeScreen. While both
 * states are true, the same-page overlay's message shows alongside its own content and the partial
 * layout's content. After both states are set false and the screen idles, the message is gone and
 * both contents remain.
 */
package com.sap.cloud.mobile.fiori.compose.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutIndicatorTest {

    @Test
    fun samePageLoading_showsItsMessageOverTheContentWhileInProgress_andPartialLoadingKeepsItsContent() {
        val saving = mutableStateOf(true)
        val loading = mutableStateOf(true)
        val screen = ComposeScreen {
            Column {
                SamePageLoadingLayout(inProgress = saving, messageText = "Checking out") { Text("Order 42") }
                PartialLoadingLayout(inProgress = loading) { Text("Items") }
            }
        }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Order 42", "Checking out", "Items")))

        saving.value = false
        loading.value = false
        // The state writes reach the screen only after recomposition, which idle lets run.
        screen.idle()
        assertFalse(screen.texts().contains("Checking out"))
        assertTrue(screen.texts().containsAll(listOf("Order 42", "Items")))
    }
}
