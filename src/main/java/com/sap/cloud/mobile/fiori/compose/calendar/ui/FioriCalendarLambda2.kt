/*
 * Empty composable lambda with a RowScope receiver, so callers need a RowScope; it emits nothing.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal val FioriCalendarLambda2: @Composable RowScope.() -> Unit =
    {
    }
