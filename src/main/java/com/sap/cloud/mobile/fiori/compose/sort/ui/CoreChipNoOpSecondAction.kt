/*
 * Does nothing when invoked and is a second empty no-argument callback.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

private object CoreChipNoOpSecondAction : () -> Unit {
    override fun invoke() = Unit
}
