/*
 * Private click handler taking no arguments; its body is empty, so invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val ButtonLayout3Action1: () -> Unit = { /* Action clicked */ }
