/*
 * Records an object cell's item view style and the text styles of its first two status views, then
 * reapplies them on request. A status style is captured at construction if that view exists.
 * Otherwise it is captured on the first later apply that finds the view.
 */
package com.sap.mdk.client.ui.fiori.sections.defaultStyles

import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ObjectCellViewHolder
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.TextViewStyle
import com.sap.mdk.client.ui.styling.ViewStyle

class ObjectCellDefaultStyle {
    protected var _viewStyle: ViewStyle
    protected var _statusStyle: TextViewStyle? = null
    protected var _subStatusStyle: TextViewStyle? = null

    constructor(viewHolder: ObjectCellViewHolder) {
        _viewStyle = ViewStyle(viewHolder.itemView)
        saveStatusDefaultStyle(viewHolder)
        saveSubStatusDefaultStyle(viewHolder)
    }

    /**
     * When a status style was never captured, this call captures it from the view's current state
     * instead of applying it. Only calls after that one restore it.
     */
    fun applyDefaultStyle(viewHolder: ObjectCellViewHolder) {
        viewHolder.itemView.let { StylingHelper.applyStyle(it, _viewStyle)  }
        if (_statusStyle == null) {
            saveStatusDefaultStyle(viewHolder)
        } else {
            StylingHelper.applyStyle(viewHolder.getStatusView(0), _statusStyle)
        }

        if (_subStatusStyle == null) {
            saveSubStatusDefaultStyle(viewHolder)
        } else {
            StylingHelper.applyStyle(viewHolder.getStatusView(1), _subStatusStyle)
        }
    }

    // Status view at index 0
    private fun saveStatusDefaultStyle(viewHolder: ObjectCellViewHolder) {
        // A missing view leaves the style null, so the next applyDefaultStyle tries again.
        viewHolder.getStatusView(0)?.let {
            _statusStyle = TextViewStyle(it)
        }
    }

    // Sub status view at index 1
    private fun saveSubStatusDefaultStyle(viewHolder: ObjectCellViewHolder) {
        viewHolder.getStatusView(1)?.let {
            _subStatusStyle = TextViewStyle(it)
        }
    }
}
