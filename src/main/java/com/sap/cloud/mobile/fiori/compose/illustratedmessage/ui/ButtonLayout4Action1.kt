/*
 * Private no-argument action callback whose empty body performs no work when called.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val ButtonLayout4Action1: () -> Unit = { /* Action 1 clicked */ }
