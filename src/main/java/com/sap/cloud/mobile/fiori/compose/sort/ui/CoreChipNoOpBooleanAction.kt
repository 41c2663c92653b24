/*
 * Accepts a Boolean, ignores it, and acts as an empty callback.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

private object CoreChipNoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
