/*
 * Binds object-collection cells inside a paged RecyclerView section. When the model uses
 * extensions it wires an extension holder, and otherwise it wires an object cell holder.
 * createItemViewHolder records the device's smaller screen dimension and a compact flag.
 * onBindViewHolder reads those two values after layout to narrow the status area of cells that are
 * too thin. onWidthChanged adds extra right padding once to a grid, resetPadding undoes it when
 * the adapter is detached, and destroy drops the model.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ActivityUtil
import com.sap.mdk.client.ui.common.OnWidthChangeListener
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.sections.models.ObjectCollectionModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ExtensionCollectionCellHolder
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ObjectCellViewHolder
import com.sap.mdk.client.ui.fiori.sections.views.MDKObjectCell

import kotlin.math.min

import org.json.JSONObject

class ObjectCollectionAdapter(model: ObjectCollectionModel) : BaseCollectionSectionPagingAdapter(model), OnWidthChangeListener {

    /**
     * Set to null in destroy; with a null model, bindings skip extension setup and
     * createItemViewHolder falls back to the extension holder.
     */
    var _model: ObjectCollectionModel? = model

    /**
     * Both values are written in createItemViewHolder and read in onBindViewHolder; while they are
     * still 0 the threshold is 0, so no cell is narrowed.
     */
    var _mDeviceMinWidth: Int = 0
    var _mIsCompact: Boolean = false
    /**
     * _widthChanged makes onWidthChanged pad only once until resetPadding clears it, and
     * _oldPaddingRight keeps the padding to restore.
     */
    var _widthChanged: Boolean = false
    var _oldPaddingRight: Int = 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Posting defers the width read until the item view has been laid out, when its width
            // is no longer the pre-layout value.
            viewHolder.itemView.post {
                val itemWidth: Int = viewHolder.itemView.width
                val proportion = if (_mIsCompact) .65f else .4f
                // For example, a phone with a 1080 px minimum gives 702, so a 500 px item gets
                // status width 1, while a tablet with a 1600 px minimum gives 640.
                val threshold = (_mDeviceMinWidth * proportion).toInt()
                if (viewHolder is ObjectCellViewHolder) {
                    if (itemWidth < threshold) {
                        viewHolder.setStatusWidth(1)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        super.onBindViewHolder(viewHolder, position)
        var model = _model
        if (model != null) {
            // Dropping the model here means non-extension models skip all of the extension setup
            // below.
            if (model.usesExtensions()) {
            } else {
                model = null
            }
            if (model != null) {
                var height = model.extensionHeight()
                var maxWidth = model.extensionMaxWidth()
                // Only this layout replaces a zero height or maximum width with 80; other layouts
                // pass zeros through unchanged.
                if ("HorizontalScroll" == model.layoutType) {
                    if (height == 0) {
                        height = 80
                    }
                    if (maxWidth == 0) {
                        maxWidth = 80
                    }
                }
                val view = if (viewHolder is ExtensionCollectionCellHolder) viewHolder else null
                if (view != null) {
                    view.setExtensionView(_callback?.getView(position),
                            this, model.extensionRatio(), maxWidth, height)
                }
            }
        }
    }

    override fun createCellData(data: JSONObject?): IData {
        return ObjectCellData(data)
    }

    override fun createCellDataForPosition(position: Int): IData {
        // Collection cells never show a progress indicator, unlike table rows.
        val data = ObjectCellData(_callback?.getBoundData(position))
        data.setSupportsProgressIndicator(false)
        return data
    }

    fun updateLayoutForConfigChange() {
        // Rebinds every item, so the status-width check and the extension setup run again.
        notifyDataSetChanged()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // device size and tablet info, used to narrow the status of narrow object cells
        try {
            val metrics = DisplayMetrics()
            val act =
                ActivityUtil.getActivity(parent.context)
            if (act != null) {
                val wm = act.windowManager
                val display = wm?.defaultDisplay
                display?.getMetrics(metrics)
            }
            // Taking the smaller side keeps the threshold the same in portrait and landscape; if
            // no activity is found, the metrics stay 0.
            _mDeviceMinWidth = min(metrics.widthPixels, metrics.heightPixels)
            _mIsCompact = !Utility.isTablet(parent.context)
        } catch (e: Exception) {
        }

        val model = _model
        // A null model, for example after destroy, also yields the extension holder, which
        // requires a non-null callback.
        return if (model == null || model.usesExtensions()) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.object_collection_extension_cell, parent, false)
            val callback = _callback
            ExtensionCollectionCellHolder(view, callback!!)
        } else {
            val cell = MDKObjectCell(parent.context)
            val viewHolder = ObjectCellViewHolder(cell, _callback, _callback)
            viewHolder.setSupportsDescription(false)
            viewHolder
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        resetPadding()
    }

    override fun onWidthChanged(space: Int) {
        if (_recyclerView == null) return
        // Only grid layouts get padded, and only on the first call after a reset.
        if (_recyclerView?.layoutManager is GridLayoutManager && !_widthChanged) {
            _widthChanged = true
            val manager: GridLayoutManager? = _recyclerView?.layoutManager as GridLayoutManager?
            _oldPaddingRight = _recyclerView?.paddingRight!!
            manager?.let {
                _recyclerView?.setPadding(
                    _recyclerView?.paddingLeft!!,
                    _recyclerView?.paddingTop!!,
                    _oldPaddingRight + space * it.spanCount,
                    _recyclerView?.paddingBottom!!
                )
            }
        }
    }

    fun resetPadding() {
        if (_widthChanged) {
            _widthChanged = false
            // Only the right padding is restored; the other sides keep their current values.
            _recyclerView!!.setPadding(_recyclerView?.paddingLeft!!, _recyclerView?.paddingTop!!, _oldPaddingRight, _recyclerView?.paddingBottom!!)
        }
    }

    override fun destroy() {
        super.destroy()
        _model = null
    }

    override fun supportsDataPaging(): Boolean {
        // Collection sections page their data.
        return true
    }
}
