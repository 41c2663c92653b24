/*
 * Holds the discovery screen's email, error text and busy flag as observable Compose state, and
 * its Saver stores the three values as a list so that a new instance can be rebuilt after Activity
 * recreation.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * Compose state of the DiscoveryScreen Composable
 */
@Stable
class DiscoveryScreenState(
    email: String = "",
    error: String = "",
    busy: Boolean = false
) {
    val emailState = mutableStateOf(email)
    val errorState = mutableStateOf(error)
    val busyState = mutableStateOf(busy)

    /**
     * Restore reads the list by position and casts it, so save and restore must keep the same
     * order: email, error, busy.
     */
    companion object {
        /** State saver object for later Activity recreation */
        val Saver: Saver<DiscoveryScreenState, *> = listSaver<DiscoveryScreenState, Any>(
            save = {
                listOf(
                    it.emailState.value,
                    it.errorState.value,
                    it.busyState.value
                )
            },
            restore = {
                DiscoveryScreenState(
                    it[0] as String,
                    it[1] as String,
                    it[2] as Boolean
                )
            }
        )
    }
}
