/*
 * Click handler lambda with an empty body; invoking it has no effect.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

@ExperimentalStdlibApi
val FioriTonalButtonLambda9_1: () -> Unit
    get() =
        {
        }
