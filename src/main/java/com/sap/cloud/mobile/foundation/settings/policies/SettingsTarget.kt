package com.sap.cloud.mobile.foundation.settings.policies

/**
 * Whose client policies to read: those of the signed-in user or those of the device.
 */
enum class SettingsTarget {
    USER,
    DEVICE
}
