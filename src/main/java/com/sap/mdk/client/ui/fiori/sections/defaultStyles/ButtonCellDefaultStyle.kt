/*
 * Captures a button cell's view and button styles when it is constructed, then reapplies those
 * saved styles to the cell's button on demand.
 */
package com.sap.mdk.client.ui.fiori.sections.defaultStyles

import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ButtonCellViewHolder
import com.sap.mdk.client.ui.styling.ButtonStyle
import com.sap.mdk.client.ui.styling.StylingHelper
import com.sap.mdk.client.ui.styling.ViewStyle

class ButtonCellDefaultStyle {
    protected lateinit var _viewStyle: ViewStyle
    protected lateinit var _buttonStyle: ButtonStyle

    /**
     * The styles are read from the button as it is now, so the style applied later is whatever
     * this button looked like at construction.
     */
    constructor(viewHolder: ButtonCellViewHolder) {
        viewHolder.getButton()?.apply {
            _viewStyle = ViewStyle(this)
            _buttonStyle = ButtonStyle(this)
        }
    }

    fun applyDefaultStyle(viewHolder: ButtonCellViewHolder) {
        viewHolder.getButton()?.apply {
            StylingHelper.applyStyle(this, _viewStyle)
            StylingHelper.applyStyle(this, _buttonStyle)
        }
    }
}
