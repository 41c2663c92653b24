/*
 * Click handler for the fourth FioriTonalButtonLambda7 button; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

@ExperimentalStdlibApi
val FioriTonalButtonLambda7_1_4: () -> Unit
    get() =
        {
        }
