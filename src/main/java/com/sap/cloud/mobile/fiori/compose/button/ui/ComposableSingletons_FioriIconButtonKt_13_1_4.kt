/*
 * The delegate builds this empty callback once and reuses it afterward.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

val `ComposableSingletons$FioriIconButtonKt-13$1$4`: () -> Unit by lazy { {}
}
