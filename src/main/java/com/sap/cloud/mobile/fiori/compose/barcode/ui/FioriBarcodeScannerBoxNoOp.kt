/*
 * No-argument action whose body is empty, for unused callback slots.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

internal val boxNoOp =
    {
        // do nothing
    }
