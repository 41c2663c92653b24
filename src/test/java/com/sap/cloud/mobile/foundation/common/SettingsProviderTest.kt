/*
 * Tests the shared settings and the Compose clipboard. SettingsProvider.set normalises the
 * back-end URL and announces a change to started services through SDKEvent.SettingsProviderSet.
 * get() fails after clear(). SettingsParameters refuses bad input when constructed. Clipboard text
 * set through SAPClipboardManager passes through the registered ClipboardProtectionService.
 */
package com.sap.cloud.mobile.foundation.common

import com.sap.cloud.mobile.foundation.app.security.ClipboardProtectionService
import com.sap.cloud.mobile.foundation.app.security.SAPClipboardManager
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.SDKEvent
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsProviderTest {
    /**
     * Counts only the settings events it is sent.
     */
    class EventCounter : MobileService() {
        var settingsSet = 0
        override fun onSDKEvent(event: SDKEvent) { if (event == SDKEvent.SettingsProviderSet) settingsSet++ }
    }

    @Test
    fun settingsAreSharedAndAChangeIsAnnounced() {
        val counter = EventCounter()
        SDKInitializer.start(RuntimeEnvironment.getApplication(), counter)
        SettingsProvider.set(SettingsParameters("https://mobile.example.com/", "app.id", "dev1", "1.0"))
        // The two sets differ only in the trailing slash; one event and a URL without the slash
        // show that the slash is dropped and an equal value is not announced again.
        SettingsProvider.set(SettingsParameters("https://mobile.example.com", "app.id", "dev1", "1.0"))
        assertEquals(1, counter.settingsSet)
        assertEquals("https://mobile.example.com", SettingsProvider.get().backendUrl)
        SettingsProvider.clear()
        // After clear() nothing is set, and get() throws.
        assertThrows(IllegalStateException::class.java) { SettingsProvider.get() }
    }

    @Test
    fun settingsRefuseABadUrlAndAnApiKeyWithoutDevice() {
        // Text that is not a URL is refused.
        assertThrows(IllegalArgumentException::class.java) { SettingsParameters("not a url", "app.id") }
        // An API key with no device ID is refused.
        assertThrows(IllegalArgumentException::class.java) {
            SettingsParameters("https://mobile.example.com", "app.id", null, "1.0", "key")
        }
    }

    @Test
    fun composeClipboardGoesThroughTheProtectionService() {
        // Registered with SDKInitializer, so the clipboard manager finds it.
        val service = ClipboardProtectionService()
        SDKInitializer.start(RuntimeEnvironment.getApplication(), service)
        SAPClipboardManager().setText(AnnotatedString("secret"))
        assertEquals("secret", service.getText())
        // A new manager instance reads the same text, so the text is not held by the first
        // instance.
        assertEquals("secret", SAPClipboardManager().getText()?.text)
    }
}
