/*
 * Starts the app-startup InitializationProvider as the system would and checks what the
 * initializers it runs leave behind: a ready FlowContextRegistry, an app store that answers reads,
 * and a HostTokenRenewService registered with SDKInitializer.
 */
package com.sap.cloud.mobile.flows.compose.core

import androidx.startup.InitializationProvider
import com.sap.cloud.mobile.flows.compose.services.HostTokenRenewService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
class FlowInitializerTest {
    @Test
    fun appStartOpensTheStoresAndStartsTheSdk() {
        // The system creates the app startup provider of the manifest when the app process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        assertTrue(FlowContextRegistry.initialized)
        // null means the store answers but no multiple-user mode has been saved yet.
        assertTrue(FlowContextRegistry.appStoreManager.getMultipleUserMode() == null)
        assertNotNull(SDKInitializer.getService(HostTokenRenewService::class))
    }
}
