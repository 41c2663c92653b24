package com.sap.cloud.mobile.fiori.compose.sort.ui

/**
 * Accepts a Boolean, ignores it, and acts as an empty callback.
 */
private object FastFilterNoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
