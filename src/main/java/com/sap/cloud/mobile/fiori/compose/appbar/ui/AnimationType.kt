package com.sap.cloud.mobile.fiori.compose.appbar.ui

/**
 * Two animation kinds, fading and linear moving, each with an integer value.
 */
enum class AnimationType(val value: Int) {
    FADING(0),
    LINEAR_MOVING(1)
}
