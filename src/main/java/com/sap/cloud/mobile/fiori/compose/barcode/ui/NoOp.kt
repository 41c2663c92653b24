package com.sap.cloud.mobile.fiori.compose.barcode.ui

/**
 * Single shared instance with no effect, so every use refers to the same lambda.
 */
private val noOp = {
    // do nothing
}
