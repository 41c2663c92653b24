/*
 * Click handler for the second FioriTonalButtonLambda7 button; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

@ExperimentalStdlibApi
val FioriTonalButtonLambda7_1_2: () -> Unit
    get() =
        {
        }
