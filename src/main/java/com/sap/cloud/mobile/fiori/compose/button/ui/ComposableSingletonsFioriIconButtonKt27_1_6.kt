/*
 * invoke has an empty body, so calling it changes no state.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

/* No-op callback. */
internal object ComposableSingletonsFioriIconButtonKt27_1_6 {

    operator fun invoke() {}
}
