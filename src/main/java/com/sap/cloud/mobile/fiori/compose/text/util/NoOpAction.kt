/*
 * No-argument function that does nothing; being private, it is visible only within this file.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-Op
    }
}
