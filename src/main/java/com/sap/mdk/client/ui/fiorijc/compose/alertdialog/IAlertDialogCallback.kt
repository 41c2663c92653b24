/*
 * Single-method listener that MDKAlertDialog calls with "ok" or "cancel".
 */
package com.sap.mdk.client.ui.fiorijc.compose.alertdialog

interface IAlertDialogCallback {
    fun onPress(item: Any?)
}
