/*
 * Click handler for the first FioriTonalButtonLambda7 button; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

@ExperimentalStdlibApi
val FioriTonalButtonLambda7_1_1: () -> Unit
    get() =
        {
        }
