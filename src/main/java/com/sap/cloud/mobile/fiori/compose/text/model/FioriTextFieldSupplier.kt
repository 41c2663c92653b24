/*
 * Holds optional trailing icons for error, cancel and password visibility, plus a composable
 * helper text slot.
 */
package com.sap.cloud.mobile.fiori.compose.text.model

import androidx.compose.runtime.Composable

/**
 * Each slot is a nullable var defaulting to null, so callers may leave it unset or replace it
 * later.
 */
public data class FioriTextFieldSupplier(
    var errorTrailingIcon: FioriTextFieldIcon? = null,
    var cancelTrailingIcon: FioriTextFieldIcon? = null,
    var passwordVisibilityTrailingIcon: FioriTextFieldIcon? = null,
    var passwordVisibilityOffTrailingIcon: FioriTextFieldIcon? = null,
    var helperText: @Composable (() -> Unit)? = null,
)
