/*
 * Acts as a no-argument function that creates a FioriTextFieldSupplier on each call.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldSupplier

/**
 * Default value factory for the LocalFioriTextFieldSupplier CompositionLocal.
 *
 */
private object LocalFioriTextFieldSupplierDefault : () -> FioriTextFieldSupplier {
    /**
     * Each call returns a new instance, not a shared one.
     */
    override fun invoke(): FioriTextFieldSupplier {
        return FioriTextFieldSupplier()
    }
}
