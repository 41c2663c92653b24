package com.sap.cloud.mobile.foundation.telemetry

import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import org.slf4j.LoggerFactory
import java.util.Date

/**
 * Collects the app's custom telemetry events: a key, when it happened and how long it took.
 */
class TelemetryService : MobileService() {
    data class Event(val key: String, val date: Date, val duration: Double?)

    private val recorded = mutableListOf<Event>()

    /** The events recorded so far, oldest first. */
    val events: List<Event>
        @Synchronized get() = recorded.toList()

    /** Records the event [key]; without a [date] it is stamped now. */
    @Synchronized
    fun event(key: String, date: Date?, duration: Double?) {
        val event = Event(key, date ?: Date(), duration)
        recorded.add(event)
        logger.debug("Telemetry event {}", event)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(TelemetryService::class.java)
    }
}
