/*
 * Lazily provides an empty lambda that takes nothing and returns Unit.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

val `ComposableSingletons$FioriIconButtonKt-13$1$12`: () -> Unit by lazy { {}
}
