/*
 * Binds a key/value row to a KeyValueCell, copying key and value into both the text and the
 * content descriptions. When the data has a non-empty onPress, the value becomes clickable: it
 * reports the row position to the callback and is tinted with the data's link color. Otherwise the
 * listener is removed and the value goes back to the color it had at construction.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.misc.KeyValueCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.KeyValueCellData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback

class KeyValueCellViewHolder(view : KeyValueCell, callback: ISectionCallback) : RecyclerView.ViewHolder(view), ISectionCellViewHolder {
    var _keyValueCell = view
    var _callback = callback
    /**
     * Read once at construction, so a recycled holder that earlier showed a tinted link can
     * restore the original value colors.
     */
    private val _defaultValueColors = view.valueView?.textColors

    override fun configureCell(data: IData) {
        data as KeyValueCellData
        _keyValueCell.setKey(data.key());
        _keyValueCell.keyView?.contentDescription = _keyValueCell.key

        _keyValueCell.value = data.value();
        _keyValueCell.valueView?.contentDescription = _keyValueCell.value
        _keyValueCell.isClickable = false;

        if (data.onPress() != null && data.onPress() != "") {
            _keyValueCell.setValueOnClickListener { _callback.onPress(data.position(), it) }
            try {
                val linkColor = data.linkColor();
                val color = Color.parseColor(linkColor);
                _keyValueCell.valueView?.setTextColor(color)
            } catch (e: Exception) {
                // A link color that cannot be parsed is only logged, and the click listener set
                // above stays in place.
                mdcError("Error in KeyValueCellViewHolder, ColorParse Error:", e)
            }


        } else {
            _keyValueCell.setValueOnClickListener(null)
            _defaultValueColors?.let { _keyValueCell.valueView?.setTextColor(it) }
        }
    }
}
