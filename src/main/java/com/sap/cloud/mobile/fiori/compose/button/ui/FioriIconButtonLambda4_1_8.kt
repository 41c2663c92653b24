/*
 * Click handler object whose invoke runs and returns without any effect.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

internal object FioriIconButtonLambda4_1_8 : () -> Unit {

    override fun invoke() {}
}
