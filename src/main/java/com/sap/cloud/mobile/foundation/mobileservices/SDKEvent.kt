package com.sap.cloud.mobile.foundation.mobileservices

/**
 * Events fired through [ApplicationStates.fireEvent] and passed on to every registered
 * [MobileService].
 */
sealed class SDKEvent {
    /** The server reported the app version as inactive; [activeVersion] lists the active ones. */
    data class ApplicationInactive(val activeVersion: String?) : SDKEvent()

    /** SettingsProvider got new settings parameters. */
    object SettingsProviderSet : SDKEvent()
}
