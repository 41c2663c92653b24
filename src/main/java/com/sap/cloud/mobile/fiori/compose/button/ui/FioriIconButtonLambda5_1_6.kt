/*
 * Singleton implementing () -> Unit with an empty body, so calls are no-ops.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

internal object FioriIconButtonLambda5_1_6 : () -> Unit {

    override fun invoke() {}
}
