/*
 * Receives the index of a footer toolbar item when it is pressed.
 */
package com.sap.mdk.client.ui.fiorijc.footer

interface IFooterCallback {
    fun toolbarItemPressed(itemIndex: Number)
}
