package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ISectionCellViewHolder

import java.util.HashMap

import org.json.JSONObject

abstract class BaseCollectionSectionAdapter(itemCount: Int, callback: ISectionCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected var _recyclerView: RecyclerView? = null
    protected var _itemCount = 0
    protected var _itemPosition = 0 // the adapter position of current cell
    protected var mOnScrollListener: RecyclerView.OnScrollListener? = null

    // - loading status
    protected var _loadMoreItemsFinished = true
    protected var _restoreItemPosition = -1
    protected var _callback: ISectionCallback? = null

    /**
     * Constructor
     *
     * @param itemCount number of items
     * @param callback  callback for swipe happened
     */
    init {
        // The property initializers have already run, so _itemCount is 0 and no RecyclerView is
        // attached. Here this only records the count.
        setItemCount(itemCount)
        _callback = callback
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder the view holder
     * @param position the index relative to the base position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions at or beyond _itemCount are left unbound.
        if (position < _itemCount) {
            // This is read by the scroll listener to decide whether to request more items.
            _itemPosition = holder.adapterPosition
            val data = createCellDataForPosition(position)
            if (data != null) {
                (holder as? ISectionCellViewHolder)?.configureCell(data)
            }
        }
    }

    /**
     * Return the number of items in the data set.
     *
     * @return number of items
     */
    override fun getItemCount(): Int {
        return _itemCount
    }

    /**
     * Called when the adapter is attached to a recycler view.
     *
     * @param recyclerView the recycler view
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
        setDefaultScrollListener()
    }

    /**
     * Set item count for adapter.
     * The item count may get changed due to delete after last load/reload.
     * This method also used to determine if new items are added after load more.
     *
     * @param itemCount the cellviewholder count
     */
    open fun setItemCount(itemCount: Int) {
        // A count update ends any pending load-more, so the next bottom scroll can request another
        // page.
        _loadMoreItemsFinished = true

        // determine if update scroll position
        updateItemScrollPosition(itemCount)
        _itemCount = itemCount
    }

    /**
     * For delete action from swipe, need manually calculate the new position to prevent
     * the strange scroll jump issue.
     *
     * @param newItemCount the new item count after delete.
     */
    protected fun updateItemScrollPosition(newItemCount: Int) {
        if (newItemCount < _itemCount) {
            // Rows are removed from the tail. For example, going from 10 to 8 removes 2 rows
            // starting at position 8.
            notifyItemRangeRemoved(newItemCount, _itemCount - newItemCount)
        }
        if (newItemCount != _itemCount) {
            var restoreToPosition = _restoreItemPosition
            if (restoreToPosition >= 0) {
                if (restoreToPosition >= newItemCount) {
                    // Clamp to the last remaining row. For example, a swiped row 9 with a new
                    // count of 9 restores row 8.
                    restoreToPosition = newItemCount - 1
                }
                val linearLayout = _recyclerView?.getLayoutManager()
                var layoutManager: LinearLayoutManager? = null
                if (linearLayout is LinearLayoutManager) {
                    layoutManager = linearLayout
                }
                if (layoutManager != null) {
                    // The scroll only happens if the row is laid out. Its current top is reused as
                    // the offset, so it stays in place on screen.
                    val view = layoutManager.findViewByPosition(restoreToPosition)
                    if (view != null) {
                        layoutManager.scrollToPositionWithOffset(restoreToPosition, view.top)
                    }
                }
            }
        }
    }

    /**
     * Whether the adapter supports data paging; false by default.
     */
    open fun supportsDataPaging(): Boolean {
        return false
    }

    abstract fun createCellDataForPosition(position: Int): IData?

    protected abstract fun createCellData(row: JSONObject?): IData?

    protected open fun setDefaultScrollListener() {
        // The old listener is removed first, so reattaching does not stack listeners.
        if (mOnScrollListener != null && _recyclerView != null) {
            _recyclerView!!.removeOnScrollListener(mOnScrollListener!!)
        }
        mOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll clears the swipe position, so only a delete straight after a swipe
                // restores it.
                _restoreItemPosition = -1
                if (!recyclerView.canScrollVertically(1)) { //means the list is on the bottom of RecyclerView
                    // With paging, nothing is requested when the last bound position is already at
                    // or past the item count.
                    if (supportsDataPaging() && _itemPosition >= getItemCount()) {
                        return
                    }
                    if (_loadMoreItemsFinished) {
                        if (supportsDataPaging()) {
                            // The flag is cleared before the request, so repeated scroll events do
                            // not start duplicate loads. setItemCount resets it.
                            _loadMoreItemsFinished = false
                            _callback?.loadMoreItems()
                        }
                    }
                }
            }
        }
        // _recyclerView must be non-null here. onAttachedToRecyclerView sets it before calling
        // this.
        _recyclerView!!.addOnScrollListener(mOnScrollListener!!)
    }

    /**
     * Called when a left swipe action is triggered.
     *
     * @param position the selected row
     */
    fun onSwipeToLeft(position: Int) {
        val selectionInfo: MutableMap<String?, String?> = HashMap<String?, String?>()
        selectionInfo["index"] = position.toString()
        // A left swipe reports the first right key. The key array must not be empty.
        selectionInfo["actionName"] = getRightKey(position)?.get(0)
        // Remembered so the next smaller item count keeps this row in view.
        _restoreItemPosition = position
        _callback?.onSwipe(selectionInfo)
    }

    /**
     * Called when a right swipe action is triggered.
     *
     * @param position the selected row
     */
    fun onSwipeToRight(position: Int) {
        val selectionInfo: MutableMap<String?, String?> = HashMap<String?, String?>()
        selectionInfo["index"] = position.toString()
        // A right swipe reports the first left key.
        selectionInfo["actionName"] = getLeftKey(position)?.get(0)
        _restoreItemPosition = position
        _callback?.onSwipe(selectionInfo)
    }

    fun getLeftKey(position: Int): Array<String?>? {
        return _callback?.getLeftKey(position)
    }

    fun getRightKey(position: Int): Array<String?>? {
        return _callback?.getRightKey(position)

    }

    /**
     * Update the single row.
     *
     * @param container the recycler view
     * @param position  the index of row within recycler view adapter
     * @param data      the new row data
     */
    open fun updateRow(container: RecyclerView, position: Int, data: JSONObject?) {
        val holder = container.findViewHolderForAdapterPosition(position)
        // The holder is null for rows that are not laid out, and those rows are skipped.
        if (holder != null) {
            val cellData = createCellData(data)
            if (cellData != null) {
                (holder as ISectionCellViewHolder).configureCell(cellData)
            }
        }
    }

    open fun destroy() {
        // The adapter, layout manager and all scroll listeners are detached from the view.
        _callback = null
        if (_recyclerView != null) {
            _recyclerView!!.setAdapter(null)
            _recyclerView!!.setLayoutManager(null)
            _recyclerView!!.clearOnScrollListeners()
            _recyclerView = null
        }
        mOnScrollListener = null;
    }
}
