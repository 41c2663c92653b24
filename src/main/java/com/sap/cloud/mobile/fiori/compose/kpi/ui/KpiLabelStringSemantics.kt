package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty block for clearAndSetSemantics: drops all semantics of the label text.
internal val KpiLabelStringSemantics: SemanticsPropertyReceiver.() -> Unit = {}
