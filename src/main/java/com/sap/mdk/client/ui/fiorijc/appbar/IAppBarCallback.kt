package com.sap.mdk.client.ui.fiorijc.appbar

/**
 * Held by AppBarModel to receive app bar item presses.
 */
interface IAppBarCallback {
    /**
     * Invoked when one of the app bar items was pressed
     * @param itemIndex index of the pressed app bar item
     */
    fun appBarItemPressed(itemIndex: Number)
}
