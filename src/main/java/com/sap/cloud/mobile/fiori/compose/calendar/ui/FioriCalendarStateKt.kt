@file:JvmName("FioriCalendarStateKt")

package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData

/**
 * Creates a [FioriCalendarState].
 *
 * @param data Used to configure the fields that are used by Fiori Calendar.
 */
@Composable
fun rememberFioriCalendarState(data: FioriCalendarData = FioriCalendarData()): FioriCalendarState =
    rememberSaveable(saver = FioriCalendarState.Saver()) {
        // This runs only when nothing was restored. Later data arguments are ignored, and after a
        // restore the saved data is used instead.
        FioriCalendarState(data)
    }
