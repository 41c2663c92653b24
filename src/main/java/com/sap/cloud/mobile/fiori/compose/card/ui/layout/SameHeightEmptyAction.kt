package com.sap.cloud.mobile.fiori.compose.card.ui.layout

// Action that does nothing.
internal object SameHeightEmptyAction : () -> Unit {
    /**
     * Being an object, every caller shares this one instance.
     */
    override fun invoke() {
    }
}
