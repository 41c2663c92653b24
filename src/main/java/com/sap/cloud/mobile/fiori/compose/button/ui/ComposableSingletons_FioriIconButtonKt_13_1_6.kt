/*
 * A parameterless lambda with an empty body, initialized lazily on first read.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

val `ComposableSingletons$FioriIconButtonKt-13$1$6`: () -> Unit by lazy { {}
}
