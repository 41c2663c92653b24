/*
 * Holds a lazily created no-op callback; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

val `ComposableSingletons$FioriIconButtonKt-13$1$10`: () -> Unit by lazy { {}
}
