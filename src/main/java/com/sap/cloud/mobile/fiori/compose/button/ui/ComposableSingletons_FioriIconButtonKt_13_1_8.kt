/*
 * A lazily created callback whose body is empty, so calls have no effect.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

val `ComposableSingletons$FioriIconButtonKt-13$1$8`: () -> Unit by lazy { {}
}
