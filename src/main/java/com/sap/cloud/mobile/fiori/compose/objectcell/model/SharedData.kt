/*
 * Holds two observable Compose float states, both starting at zero.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

import androidx.compose.runtime.mutableStateOf

class SharedData {
    var headlinePosition = mutableStateOf(0f)
    var headlinePositionPositive = mutableStateOf(0f)
}
