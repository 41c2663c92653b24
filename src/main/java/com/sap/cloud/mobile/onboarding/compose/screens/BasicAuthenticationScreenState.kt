package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * To survive configuration changes
 * (configuration changes: orientation of a device, a change in the locale)
 * states must be saved.
 * To Save state across activity recreation Utility class Saver is used.
 */
class BasicAuthenticationScreenState(
    userName: String = "",
    password: String = "",
    error: String = "",
    busy: Boolean = false
) {
    /**
     * Kept as MutableState so composables that read these values recompose when they change.
     */
    val userNameState: MutableState<String> = mutableStateOf(userName)
    val passwordState: MutableState<String> = mutableStateOf(password)
    val errorState: MutableState<String> = mutableStateOf(error)
    val busyState: MutableState<Boolean> = mutableStateOf(busy)

    companion object {
        // Save and restore share positions: 0 user name, 1 password, 2 error, 3 busy. Reordering
        // one list without the other makes the casts in restore fail.
        val Saver: Saver<BasicAuthenticationScreenState, *> = listSaver<BasicAuthenticationScreenState, Any>(
            save = { listOf<Any>(it.userNameState.value, it.passwordState.value, it.errorState.value, it.busyState.value) },
            restore = {
                BasicAuthenticationScreenState(
                    userName = it[0] as String,
                    password = it[1] as String,
                    error = it[2] as String,
                    busy = it[3] as Boolean
                )
            }
        )
    }
}
