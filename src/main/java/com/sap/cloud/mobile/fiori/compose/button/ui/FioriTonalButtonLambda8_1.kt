/*
 * Click handler given to the FioriTonalButtonLambda8 button; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

@ExperimentalStdlibApi
val FioriTonalButtonLambda8_1: () -> Unit
    get() =
        {
        }
