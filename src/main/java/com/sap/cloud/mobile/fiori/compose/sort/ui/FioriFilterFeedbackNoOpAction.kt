/*
 * Does nothing when invoked and is an empty callback for feedback chips.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

private object FioriFilterFeedbackNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
