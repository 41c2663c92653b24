/*
 * Shared no-op function object; calling it has no effect and yields Unit.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

internal object FioriIconButtonOnClick28_6 : () -> Unit { override fun invoke() = Unit }
