/*
 * Exposes a shared do-nothing function, created once on first access.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

val `ComposableSingletons$FioriIconButtonKt-13$1$2`: () -> Unit by lazy { {}
}
