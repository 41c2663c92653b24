/*
 * Holds a composable lambda with an empty body that draws nothing.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal val FioriCalendarLambda3 = @Composable { }
