/*
 * Defines a no-op callback, so invoking it does nothing and returns Unit.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

internal val fioriIconButtonLambda21_1_6: () -> Unit = {

}
