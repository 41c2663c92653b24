/*
 * Hosts a caller-supplied extension view inside a RectangleLayout in a collection cell and reports
 * taps on it as presses of the row. Each setExtensionView call replaces the layout's contents and
 * reconfigures its sizing.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView

import com.google.common.annotations.VisibleForTesting
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.OnWidthChangeListener
import com.sap.mdk.client.ui.common.layout.RectangleLayout
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback

class ExtensionCollectionCellHolder(view: View, callback: ISectionCallback) : BaseCellViewHolder(view, callback) {

    var _clickListener: View.OnClickListener? = null

    @VisibleForTesting
    var _layout: RectangleLayout? = null

    fun setExtensionView(extensionView: View?, listener: OnWidthChangeListener?, extensionRatio: String?, extensionMaxWidth: Int, extensionHeight: Int) {
        // The layout is looked up once and cached. Later calls empty it, so only the newest
        // extension view remains.
        if (_layout == null) {
            _layout = itemView.findViewById<RectangleLayout>(R.id.mdk_extension_cell)
        } else {
            _layout!!.removeAllViews();
        }
        if (extensionView != null) {
            val parent: ViewParent? = extensionView.getParent()
            // A view can have only one parent, so its current parent is emptied before the view is
            // added here. This also removes any other children of that parent.
            if (parent != null && parent is ViewGroup) {
                val vp = parent
                vp.removeAllViews()
            }
        }

        // With a null extension view, the layout is left empty and its sizing is not changed.
        if (extensionView != null) {
            _layout?.setWidthChangeListener(listener)
            _layout?.setMaxWidth(extensionMaxWidth)
            _layout?.setHeight(extensionHeight)

            _layout?.setRatio(extensionRatio)

            extensionView.setLayoutParams(ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))

            if (extensionView is TextView) {
                extensionView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            _layout?.addView(extensionView)
            // The row index is captured now, so the listener reports the position as it was at
            // bind time. If that was NO_POSITION, onPressCallback ignores the presses.
            val rowIndex = adapterPosition

            _clickListener = View.OnClickListener { v: View -> onPressCallback(rowIndex, v) }
            extensionView.setOnClickListener(_clickListener)
        }
    }

}
