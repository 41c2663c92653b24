/*
 * A no-argument callback whose invocation does nothing at all.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

private object MobileCardCarouselEmptyAction : (() -> Unit) {
    override fun invoke() {
        // empty action
    }
}
