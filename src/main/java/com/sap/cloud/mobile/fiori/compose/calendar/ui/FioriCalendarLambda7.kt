/*
 * Composes a FioriCalendar with the EXPANDABLE view type, building state through
 * rememberFioriCalendarState from a FioriCalendarData that passes nothing but viewType, leaving
 * the remaining arguments of each call at their defaults.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType

@Suppress("ktlint:standard:function-naming")
internal val FioriCalendarLambda7: @Composable () -> Unit =
    {
        FioriCalendar(
            state =
                rememberFioriCalendarState(
                    data =
                        FioriCalendarData(
                            viewType = ViewType.EXPANDABLE,
                        ),
                ),
        )
    }
