package com.sap.cloud.mobile.onboarding.compose.settings

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The screen settings the onboarding screens fall back to when a caller passes none; the flows
 * provide the settings of their flow options.
 */
val LocalScreenSettings = staticCompositionLocalOf { CustomScreenSettings() }
