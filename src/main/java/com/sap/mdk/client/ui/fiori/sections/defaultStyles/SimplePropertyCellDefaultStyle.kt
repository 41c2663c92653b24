/*
 * Saves a simple property cell's item view style and its status text style, and restores them
 * later. A status style that was missing at construction is captured on a later apply.
 */
package com.sap.mdk.client.ui.fiori.sections.defaultStyles

import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.SimplePropertyCellViewHolder
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class SimplePropertyCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _statusStyle: TextViewStyle? = null

    constructor(viewHolder: SimplePropertyCellViewHolder) {
        _viewStyle = ViewStyle(viewHolder.itemView)
        saveStatusDefaultStyle(viewHolder)
    }

    fun applyDefaultStyle(viewHolder: SimplePropertyCellViewHolder) {
        viewHolder.itemView.let { StylingHelper.applyStyle(it, _viewStyle)  }
        // A null style means no status view existed yet. The view is captured now and is first
        // restored on the next call.
        if (_statusStyle == null) {
            saveStatusDefaultStyle(viewHolder)
        } else {
            StylingHelper.applyStyle(viewHolder.statusView, _statusStyle)
        }

    }

    private fun saveStatusDefaultStyle(viewHolder: SimplePropertyCellViewHolder) {
        // Assigns null when statusView is null, which keeps the capture pending.
        _statusStyle = viewHolder.statusView?.let { TextViewStyle(it) }
    }
}
