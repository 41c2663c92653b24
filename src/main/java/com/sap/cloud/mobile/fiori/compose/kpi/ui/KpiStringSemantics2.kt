package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty block for clearAndSetSemantics: drops all semantics of the KPI text.
internal val KpiStringSemantics2: SemanticsPropertyReceiver.() -> Unit = {}
