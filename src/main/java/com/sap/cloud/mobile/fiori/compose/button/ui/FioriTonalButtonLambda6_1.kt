package com.sap.cloud.mobile.fiori.compose.button.ui

/**
 * Click handler for the disabled Negative button; invoking it has no effect.
 */
@ExperimentalStdlibApi
val FioriTonalButtonLambda6_1: () -> Unit
    get() =
        {
        }
