/*
 * Click handler for the third FioriTonalButtonLambda7 button; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

@ExperimentalStdlibApi
val FioriTonalButtonLambda7_1_3: () -> Unit
    get() =
        {
        }
