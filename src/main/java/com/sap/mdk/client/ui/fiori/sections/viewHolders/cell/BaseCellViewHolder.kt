/*
 * Base view holder for section cells. It sets the item view's layout direction from the system
 * setting and forwards press and accessory-press events, with the row position, to optional
 * section callbacks.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback

/**
 * accessoryCallback defaults to callback, so one callback receives both kinds of press unless a
 * separate one is passed.
 */
open class BaseCellViewHolder @JvmOverloads constructor(view: View, callback: ISectionCallback?, accessoryCallback: ISectionCallback? = callback) : RecyclerView.ViewHolder(view) {
    var _callback: ISectionCallback? =null
    var _accessoryCallback: ISectionCallback? = null

    init {
        view.layoutDirection = LayoutUtil.getInstance().getSystemLayoutDirection()

        if (callback != null) {
            _callback = callback
        }

        if (accessoryCallback != null) {
            _accessoryCallback = accessoryCallback
        }
    }

    /**
     * Presses whose row is NO_POSITION are dropped, and a null callback makes the call a no-op.
     */
    fun onPressCallback(row: Int, v: View) {
        if (row != RecyclerView.NO_POSITION) {
            _callback?.onPress(row, v)
        }
    }

    fun onAccessoryPressCallback(row: Int, v: View) {
        if (row != RecyclerView.NO_POSITION) {
            _accessoryCallback?.onAccessoryPress(row, v)
        }
    }
}
