/*
 * Turns a close callback into an error handler: any throwable, even null, just calls onCloseClick.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

private class ListPickerCloseOnError(
    private val onCloseClick: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        onCloseClick()
    }
}
