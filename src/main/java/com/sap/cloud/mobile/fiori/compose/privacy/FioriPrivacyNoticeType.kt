/*
 * Maps each notice type to the Android permission it requests, or null when none is tied to it.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import android.Manifest

/**
 * permission is a var, so assigning it changes that constant for every later use in the process.
 */
enum class FioriPrivacyNoticeType(var permission: String?) {
    LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    NOTIFICATIONS(null),
    STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    CALENDAR(Manifest.permission.READ_CALENDAR),
    CAMERA(Manifest.permission.CAMERA),
    CUSTOM(null);
}
