/*
 * A no-argument callback with an empty body that does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

private object MobileCardEmptyActionB : (() -> Unit) {
    override fun invoke() {
        // empty action
    }
}
