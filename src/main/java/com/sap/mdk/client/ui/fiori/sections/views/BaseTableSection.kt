/*
 * A collection section that passes table work to its container's adapter whenever that adapter is
 * a BaseTableAdapter: redraws, selection mode and the lazy-loading indicator.
 * onConfigurationChanged only records the new orientation, and the next onLayout acts on it.
 * onLayout runs these checks only while the adapter reports a flexible-column leading page. It
 * compares the section's width with half the display's real width to track partial view, and tells
 * the adapter about rotations it has not yet handled.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import com.sap.mdk.client.ui.fiori.sections.SelectionMode
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionPagingAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel

abstract class BaseTableSection : BaseCollectionSection {
    /**
     * True when the last checked layout was narrower than half the display width; starts false.
     */
    var _isPartialView: Boolean = false
    /**
     * Stays null until the first configuration change, so rotation handling in onLayout is skipped
     * until then.
     */
    var _isPortraitOrientation: Boolean? = null
    /**
     * The orientation last passed to updateByRotation; it starts null, so the first recorded
     * orientation always counts as a change.
     */
    var _isCurrentInPortrait: Boolean? = null
    /**
     * Reused by onLayout to receive the display size, so measuring does not allocate on every
     * layout.
     */
    private var _outPoint: Point? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    ) {
        init()
    }

    private fun init() {
        _outPoint = Point()
    }

    open fun redrawLayout() {
        if (_container != null) {
            val adapter = _container!!.adapter as? BaseTableAdapter
            adapter?.redrawLayout(_container!!)
        }
    }

    override fun hideLazyLoadingIndicator() {
        if (_container != null && _container!!.adapter is BaseCollectionSectionPagingAdapter) {
            val adapter = _container!!.adapter as BaseCollectionSectionPagingAdapter?
            adapter?.hideLazyLoadingIndicator()
        }
    }

    override fun setSelectionMode(mode: String?) {
        if (_container!!.adapter is BaseTableAdapter) {
            // The mode string is resolved by the model, which must be a non-null BaseTableModel or
            // the !! throws.
            val currentSelectionMode =
                (_model as BaseTableModel?)!!.getSelectionMode(mode)
            val adapter = _container!!.adapter as BaseTableAdapter?
            if (adapter != null && currentSelectionMode == adapter.selectionMode) {
                //Same mode, return.
                return
            }
            // Only MULTIPLE turns selection on; any other resolved mode turns it off. The rows are
            // refreshed only when turning it on.
            if (currentSelectionMode == SelectionMode.MULTIPLE) {
                adapter?.toggleOnSectionSelectionModeWithAPI()
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.toggleOffSectionSelectionModeWithAPI()
            }
        }
    }

    protected override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        if (_container != null && _container!!.adapter is BaseTableAdapter) {
            val adapter = _container!!.adapter as? BaseTableAdapter
            if (adapter != null && adapter.isInFlexibleColumnLeadingPage()) {
                val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                wm!!.defaultDisplay.getRealSize(_outPoint)
                // Example: a real display width of 1080 and a section width of 500 give 500 < 540,
                // so the view is partial.
                val currentIsPartial = (right - left < _outPoint!!.x / 2)
                if (currentIsPartial != _isPartialView) {
                    _isPartialView = currentIsPartial
                    // The adapter is notified only on entering partial view, not on leaving it.
                    if (_container!!.adapter is BaseTableAdapter && _isPartialView) {
                        val tableAdapter = _container!!.adapter as? BaseTableAdapter
                        tableAdapter?.updatePartialViewStatus(_container!!)
                    }
                }

                // Example: after a rotation to portrait, true differs from a stored false, so the
                // adapter updates once and the stored value catches up.
                if (null != _isPortraitOrientation && _isCurrentInPortrait != _isPortraitOrientation) {
                    if (null != _container) {
                        (_container!!.adapter as? BaseTableAdapter)?.updateByRotation(_container!!)
                    }
                    _isCurrentInPortrait = _isPortraitOrientation
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        _isPortraitOrientation = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
