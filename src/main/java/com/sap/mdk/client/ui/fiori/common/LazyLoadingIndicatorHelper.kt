/*
 * Manages one loading-indicator row at the end of a RecyclerView that loads items page by page,
 * and tracks the adapter position where that row sits. It also keeps a second, standalone inflated
 * indicator view. Settings come from a paging JSON object. addlazyLoadingIndicatorView inserts the
 * row, and getSectionItemViewType reports the last position as that row while the extra-item flag
 * is set. The hide and remove methods then notify the adapter that the row is gone. The shared
 * flags and loadingIndicatorIndex (-1 when no row is shown) tie these calls together.
 * setRecyclerView must be called before addlazyLoadingIndicatorView, which dereferences the list
 * with !!.
 */
package com.sap.mdk.client.ui.fiori.common

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.LazyLoadingIndicatorViewHolder
import org.json.JSONObject

class LazyLoadingIndicatorHelper {
    /**
     * The list that addlazyLoadingIndicatorView and removeLazyLoadingIndicator post their adapter
     * updates to.
     */
    private var recycleView: RecyclerView? = null

    /* returns recycler view instance */
    fun getRecycleView(): RecyclerView? {
        return recycleView
    }

    /* sets recyclerview */
    fun setRecyclerView(recycleView: RecyclerView?) {
        this.recycleView = recycleView
    }

    /* Handle to avoid duplicate loading indicators */
    var isAddLazyLoadingIndicator = true

    /* Indicates if we need to load data */
    var isLoadMoreItemsFinished = true

    /**
     * While true, getSectionItemViewType treats the adapter's last position as the indicator row.
     */
    var isAddExtraItemForLazyLoadingIndicator = false

    /**
     * Added to the insert position. For example, last index 9 with an adjustment of 1 puts the row
     * at 11.
     */
    var adjustItemIndexForMultipleSelection = 0

    internal var _lazyLoadingIndicatorViewHolder: LazyLoadingIndicatorViewHolder? = null

    private var lazyLoadingIndicatorView: View? = null

    /**
     * Adapter position of the indicator row, or -1 when none is shown. The removal methods check
     * for -1 before notifying.
     */
    private var loadingIndicatorIndex = -1

    val singleSectionSectionItemsAdjustment = 3

    /**
     * Read from the "ShowLoadingIndicator" paging key. When false, hideLazyLoadingIndicator and
     * both section methods do nothing.
     */
    private var isLazyLoadingIndicatorEnabled = false

    fun isLazyLoadingIndicatorEnabled(): Boolean {
        return isLazyLoadingIndicatorEnabled
    }

    // text displayed on loading indicator
    private var lazyLoadingIndicatorText = ""

    /* Gets the Lazy Loading Indicator View Holder */
    internal fun getLazyLoadingIndicatorViewHolder(parent: ViewGroup): LazyLoadingIndicatorViewHolder? {
        // The holder is inflated once with the parent's layout params but not attached, then
        // reused. A cached view that still has a parent from an earlier bind is detached first,
        // because a view with a parent cannot be added elsewhere.
        if (_lazyLoadingIndicatorViewHolder == null) {
            val itemView: ViewGroup = LayoutInflater.from(parent.context).inflate(
                    R.layout.lazy_loading_indicator_layout,
                    parent,
                    false
            ) as ViewGroup
            _lazyLoadingIndicatorViewHolder = LazyLoadingIndicatorViewHolder(itemView)
            _lazyLoadingIndicatorViewHolder?.setText(lazyLoadingIndicatorText)

            itemView.isEnabled = false // mark the view disabled
        } else if (_lazyLoadingIndicatorViewHolder?.itemView?.parent != null) {
            (_lazyLoadingIndicatorViewHolder?.itemView?.parent as ViewGroup).removeView(
                    _lazyLoadingIndicatorViewHolder!!.itemView
            )
        }
        return _lazyLoadingIndicatorViewHolder
    }

    /*  Gets the Loading Indicator View */
    fun getLoadingIndicatorView(inflater: LayoutInflater): View? {
        // Inflated with a null root, so attachToRoot has no effect. The tag lets callers recognise
        // this view.
        if (lazyLoadingIndicatorView == null) {
            lazyLoadingIndicatorView = inflater.inflate(R.layout.lazy_loading_indicator_layout, null, true)
            lazyLoadingIndicatorView?.setEnabled(false) // mark the view disabled
            lazyLoadingIndicatorView?.setTag(LAZY_LOADING_VIEW_TAG)
            val lazyLoadingIndicatorTextView = lazyLoadingIndicatorView?.findViewById<TextView>(
                    R.id.activity_indicator_textview
            )
            lazyLoadingIndicatorTextView?.text = lazyLoadingIndicatorText
        }
        // Detached from any previous parent on each call so the same instance can be added again.
        if (lazyLoadingIndicatorView?.getParent() != null) {
            (lazyLoadingIndicatorView?.getParent() as ViewGroup).removeView(lazyLoadingIndicatorView)
        }
        return lazyLoadingIndicatorView
    }

    /**
     * Creates the helper with the given data paging settings
     *
     * @param dataPaging data object from JSON
     */
    constructor(dataPaging: JSONObject?) {
        // The no-argument constructor leaves the indicator disabled until setDataPagingData is
        // called.
        setDataPagingData(dataPaging)
    }

    /**
     * Creates the helper with the loading indicator disabled
     */
    constructor() {}

    /* Sets the data retrieved from JSON */

    fun setDataPagingData(dataPaging: JSONObject?) {
        // Missing keys give a disabled indicator and empty text. A null object disables the
        // indicator but keeps any earlier text.
        if (dataPaging != null) {
            isLazyLoadingIndicatorEnabled = dataPaging.optBoolean("ShowLoadingIndicator", false)
            lazyLoadingIndicatorText = dataPaging.optString("LoadingIndicatorText", "")
        } else {
            isLazyLoadingIndicatorEnabled = false
        }
    }

    /* Add Loading Indicator at Specific Index */
    fun addlazyLoadingIndicatorView(lastItemIndex: Int, selectedItems: Int) {
        // The flags change at once, before the posted block runs on the list's message queue.
        isAddExtraItemForLazyLoadingIndicator = true
        isAddLazyLoadingIndicator = false
        recycleView!!.post(Runnable {
            if (isLoadMoreItemsFinished) {
                isLoadMoreItemsFinished = false
                // Example: lastItemIndex 19, adjustment 0 and 2 selected items store index 20 but
                // insert and scroll at 22. The stored index leaves the selected items out.
                loadingIndicatorIndex = lastItemIndex + 1 + adjustItemIndexForMultipleSelection
                val finalIndex = loadingIndicatorIndex + selectedItems
                recycleView?.getAdapter()!!.notifyItemInserted(finalIndex)
                recycleView?.scrollToPosition(finalIndex)
            }
        })
    }

    /* Sets the visibility of the lazy loading indicator view holder */
    fun setLazyLoadingIndicatorViewHolderVisibility(visibility: Int) {
        if (_lazyLoadingIndicatorViewHolder != null) _lazyLoadingIndicatorViewHolder!!.setVisibility(
                visibility
        )
    }

    /**
     * Hides the first child of the given view's parent.
     */
    fun hideSectionButtons(view: View) {
        val viewGroup: ViewGroup = view.parent as ViewGroup
        val childCount: Int = viewGroup.childCount
        if (childCount >= 0) {
            viewGroup.getChildAt(0).visibility = View.GONE
        }
    }

    fun getSectionItemViewType(position: Int, itemCount: Int): Int {
        // Typing position 0 re-enables adding after an insert.
        if (position == 0 && !isAddLazyLoadingIndicator) {
            isAddLazyLoadingIndicator = true
        }
        // Example: itemCount 21 with the flag set makes position 20 the indicator type, and 20 is
        // recorded for a later removal.
        return if (position == itemCount - 1 && isAddExtraItemForLazyLoadingIndicator) {
            // Show lazy loading indicator at last position
            loadingIndicatorIndex = position
            LAZY_LOADING_INDICATOR
        } else {
            SECTION
        }
    }

    fun hideSectionLazyLoadingIndicator(adapter: RecyclerView.Adapter<*>) {
        if (isLazyLoadingIndicatorEnabled) {
            // Handler() binds to the current thread's looper. After one second the row is removed
            // as if all data were loaded.
            Handler().postDelayed({ removeSectionLazyLoadingIndicator(true, adapter) }, 1000)
        }
    }

    /*  Removes the Loading indicator item from RecyclerView */
    fun removeSectionLazyLoadingIndicator(isAllDataLoaded: Boolean, adapter: RecyclerView.Adapter<*>) {
        if (isLazyLoadingIndicatorEnabled) {
            // Adding is re-enabled only when more data remains.
            isAddLazyLoadingIndicator = !isAllDataLoaded
            if (loadingIndicatorIndex != -1) {
                isAddExtraItemForLazyLoadingIndicator = false
                _lazyLoadingIndicatorViewHolder?.setVisibility(View.GONE)
                adapter.notifyItemRemoved(loadingIndicatorIndex)

                // Rebinds the rows from the removed position onward so they pick up their new
                // positions.
                adapter.notifyItemRangeChanged(loadingIndicatorIndex, adapter.itemCount)
                loadingIndicatorIndex = -1
            }
        }
    }

    fun hideLazyLoadingIndicator(
            isAllDataLoaded: Boolean, selectedItems: Int, isMultipleItemSelectionEnabled: Boolean, itemCount: Int
    ) {
        // The delay is 0 when more pages remain and one second when everything is loaded.
        var delayTime = 0
        if (isLazyLoadingIndicatorEnabled && itemCount > 0) {
            if (isAllDataLoaded) {
                isAddExtraItemForLazyLoadingIndicator = false
                isAddLazyLoadingIndicator = false
                // When all data is loaded, the recorded index moves back by one before the delayed
                // removal uses it.
                if (loadingIndicatorIndex != -1) loadingIndicatorIndex -= 1
                delayTime = 1000
            } else {
                isAddLazyLoadingIndicator = true
            }
            isLoadMoreItemsFinished = true
            Handler().postDelayed(
                    { removeLazyLoadingIndicator(selectedItems, isMultipleItemSelectionEnabled, itemCount) },
                    delayTime.toLong()
            )
        }
    }

    /*  Removes the Loading indicator item from RecyclerView */
    fun removeLazyLoadingIndicator(selectedItems: Int, isMultipleItemSelectionEnabled: Boolean, itemCount: Int) {
        // Cleared at once so getSectionItemViewType stops reporting the indicator type before the
        // posted notify runs.
        isAddExtraItemForLazyLoadingIndicator = false
        if (loadingIndicatorIndex != -1) {
            recycleView?.post(Runnable {
                // Selected items shift the position only under multiple selection. For example,
                // index 20 with 3 selected gives 23; otherwise it stays 20.
                val selectedItemsCount = if (!isMultipleItemSelectionEnabled) 0 else selectedItems
                try {
                    val finalIndex = loadingIndicatorIndex + selectedItemsCount
                    recycleView?.getAdapter()!!.notifyItemRemoved(finalIndex)
                    recycleView?.getAdapter()!!.notifyItemRangeChanged(finalIndex, itemCount)
                } catch (e: Exception) {
                }
                // Reset whether or not notifying threw, so a later removal is skipped until a new
                // index is recorded.
                loadingIndicatorIndex = -1
            })
        }
    }

    /**
     * Drops the view references. Later posts through the null list in removeLazyLoadingIndicator
     * are then skipped.
     */
    fun destroy() {
        recycleView = null
        lazyLoadingIndicatorView = null
        _lazyLoadingIndicatorViewHolder = null
    }

    companion object {
        /**
         * View type ids returned by getSectionItemViewType. LAZY_LOADING_VIEW_TAG is the tag set
         * on the standalone view.
         */
        const val LAZY_LOADING_INDICATOR = 10000

        const val LIST_PICKER_ITEM = 9999

        const val LAZY_LOADING_VIEW_TAG = 5555

        const val SECTION = 10001
    }
}
