/*
 * Holds a stored no-argument lambda that does nothing when invoked.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

internal val FioriIconButtonLambda24_2: () -> Unit = { }
