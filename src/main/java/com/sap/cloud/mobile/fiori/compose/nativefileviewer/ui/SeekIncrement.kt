/*
 * Holds the forward and back seek steps, both defaulting to 10000.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

data class SeekIncrement(
    val seekForwardIncrement: Long = 10000L,
    val seekBackIncrement: Long = 10000L
)
