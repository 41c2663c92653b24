/*
 * Does nothing when invoked and serves as an empty click callback.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

private object CoreChipNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
