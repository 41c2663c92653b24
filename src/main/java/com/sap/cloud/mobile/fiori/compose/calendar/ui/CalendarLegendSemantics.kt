package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block for the calendar legend; it sets no semantics properties.
 */
private val CalendarLegendSemantics: SemanticsPropertyReceiver.() -> Unit = {
}
