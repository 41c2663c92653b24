/*
 * Tests the SDK service registry. start() keeps each given service and the API key. getService
 * finds an instance by reified type or by KClass. A later start with a service of the same type
 * replaces the earlier instance everywhere, including the list from getServices.
 */
package com.sap.cloud.mobile.foundation.mobileservices

import com.sap.cloud.mobile.foundation.telemetry.TelemetryService
import com.sap.cloud.mobile.foundation.usage.UsageService
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SDKInitializerTest {
    @Test
    fun startedServicesAreGivenBackAndALaterOneOfTheSameTypeReplacesTheFirst() {
        val telemetry = TelemetryService()
        val usage = UsageService()
        // The API key is passed by name after the services.
        SDKInitializer.start(RuntimeEnvironment.getApplication(), telemetry, usage, apiKey = "key1")
        assertSame(telemetry, SDKInitializer.getService<TelemetryService>())
        assertSame(usage, SDKInitializer.getService(UsageService::class))
        assertTrue(SDKInitializer.apiKey == "key1")

        val second = TelemetryService()
        // Only the second telemetry service is given; the usage service is left as it was.
        SDKInitializer.start(RuntimeEnvironment.getApplication(), second)
        assertSame(second, SDKInitializer.getService<TelemetryService>())
        // The replaced instance is gone from the full list, not only from the lookup.
        assertTrue(SDKInitializer.getServices().none { it === telemetry })
    }
}
