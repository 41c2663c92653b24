package com.sap.cloud.mobile.onboarding.compose.settings

/**
 * Marks the settings classes of the onboarding screens.
 */
interface BaseScreenSettings
