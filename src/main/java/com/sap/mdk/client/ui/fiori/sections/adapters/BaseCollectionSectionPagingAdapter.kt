/*
 * Adapts a paged collection section to a RecyclerView: it asks its callback for more items when
 * the list reaches the bottom, and can show an extra trailing row with a loading indicator. A
 * scroll listener added on attach calls loadMoreItems each time the scroll state changes. Binding
 * the last row can also request a page when every row fits on screen. _loadMoreItemsFinished keeps
 * at most one request pending until setItemCount delivers the new count, which also removes the
 * indicator row.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.fiori.common.LazyLoadingIndicatorHelper
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.BasePagingModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.ISectionCellViewHolder
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.LazyLoadingIndicatorViewHolder

abstract class BaseCollectionSectionPagingAdapter(model: BaseModel) :
    BaseCollectionSectionAdapter(model.maxItemCount(), model.callback) {
    private var _lazyLoadingIndicatorHelper: LazyLoadingIndicatorHelper? = null
    /**
     * Set once loadMoreItems runs while the list can't scroll further down; from then on binding
     * no longer requests pages.
     */
    private var didScroll = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null

        _lazyLoadingIndicatorHelper?.let { helper ->
            if (viewType == 10000) {
                // View type 10000 marks the indicator row, which the helper builds; every other
                // type goes to the subclass.
                holder = helper.getLazyLoadingIndicatorViewHolder(parent)!!
            }
        }

        return holder ?: createItemViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //prevent triggering section rebind for the extra lazy loading indicator items
        if (position >= itemCount) { return }
        if (holder is LazyLoadingIndicatorViewHolder) { return }

        _itemPosition = holder.adapterPosition

        createCellDataForPosition(position)?.let { data ->
            (holder as? ISectionCellViewHolder)?.configureCell(data)
        }

        // Before any scroll, binding the last row requests a page only if the rows fit in the
        // viewport. Example: view height 1000 and first child 200 give 5 rows per page, so binding
        // row 3 of 4 requests a page, but row 7 of 8 does not.
        if (supportsDataPaging() && !didScroll && _itemPosition > 0 && itemCount-1 == _itemPosition) {
            val viewHeight = _recyclerView!!.layoutManager!!.height

            _recyclerView!!.layoutManager!!.getChildAt(0)?.height?.let { theHeight ->
                val itemsPerPage = viewHeight / theHeight
                if (_loadMoreItemsFinished && _itemPosition < itemsPerPage) {
                    _loadMoreItemsFinished = false
                    _callback?.loadMoreItems()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The count includes one extra row while the indicator is inserted, so callers see that
        // row as a real position.
        var count = _itemCount

        _lazyLoadingIndicatorHelper?.let { helper ->
            if (helper.isAddExtraItemForLazyLoadingIndicator) {
                count += 1
            }
        }

        return count
    }

    open fun hideLazyLoadingIndicator() {
        _lazyLoadingIndicatorHelper!!.hideSectionLazyLoadingIndicator(this)
    }

    protected abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = recyclerView
        _recyclerView!!.setHasFixedSize(true)
        setDefaultScrollListener()
    }

    override fun getItemViewType(position: Int): Int {
        _lazyLoadingIndicatorHelper?.let { helper ->
            val viewType = helper.getSectionItemViewType(position, itemCount)

            if (viewType == 10000) {
                return viewType
            }
        }

        return super.getItemViewType(position)
    }

    /**
     * A new count ends the pending request: the indicator row is cleared first, then requests are
     * allowed again.
     */
    override fun setItemCount(itemCount: Int) {
        _lazyLoadingIndicatorHelper?.let { helper ->
            helper.isAddExtraItemForLazyLoadingIndicator = false
            _lazyLoadingIndicatorHelper!!.removeSectionLazyLoadingIndicator(false, this)
        }

        updateItemScrollPosition(itemCount)
        _loadMoreItemsFinished = true
        _itemCount = itemCount
    }

    override fun setDefaultScrollListener() {
        val view = _recyclerView ?: return

        mOnScrollListener?.let { scrollListener ->
            view.removeOnScrollListener(scrollListener)
        }

        mOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Any scroll state change drops the saved restore position.
                this@BaseCollectionSectionPagingAdapter._restoreItemPosition = -1

                this@BaseCollectionSectionPagingAdapter.loadMoreItems(recyclerView)
            }
        }

        mOnScrollListener!!.let { scrollListener ->
            view.addOnScrollListener(scrollListener)
        }
    }

    fun loadMoreItems(recyclerView: RecyclerView) {
        // False means the list is at its bottom, or its content is shorter than the view.
        if (!recyclerView.canScrollVertically(1)) {
            didScroll = true

            // A remembered position at or past the end, counting the indicator row, means no new
            // request.
            if (supportsDataPaging() && _itemPosition >= itemCount) return
            if (_loadMoreItemsFinished && supportsDataPaging()) {
                _lazyLoadingIndicatorHelper?.let { helper ->
                    if (helper.isLazyLoadingIndicatorEnabled()) {
                        // With the indicator enabled, this flag decides whether to insert the row
                        // after the current position, show it, scroll to it and request a page.
                        // Either way the method returns, so the plain request below is skipped.
                        if (_lazyLoadingIndicatorHelper!!.isAddLazyLoadingIndicator) {
                            _loadMoreItemsFinished = false
                            _lazyLoadingIndicatorHelper!!.isAddLazyLoadingIndicator = false

                            _lazyLoadingIndicatorHelper!!.isAddExtraItemForLazyLoadingIndicator = true
                            _lazyLoadingIndicatorHelper!!.setLazyLoadingIndicatorViewHolderVisibility(View.VISIBLE)
                            notifyItemInserted(_itemPosition+1)

                            recyclerView.scrollToPosition(_itemPosition + 1)
                            _callback?.loadMoreItems()
                        }
                        return
                    }
                }

                // Without a helper, or with the indicator disabled, the page is requested
                // directly.
                _loadMoreItemsFinished = false
                _callback?.loadMoreItems()
            }
        }
    }

    override fun destroy() {
        super.destroy()
        _lazyLoadingIndicatorHelper?.let { helper ->
            helper.destroy()
            // With the helper gone, getItemCount and getItemViewType report only plain rows.
            _lazyLoadingIndicatorHelper = null
        }
    }

    abstract override fun createCellDataForPosition(position: Int): IData?

    init {
        // Runs before the helper below is assigned, so this call skips the indicator cleanup.
        setItemCount(model.maxItemCount())

        _callback = model.callback

        // Only paging models with a paging configuration get the indicator helper.
        if (model is BasePagingModel && model.getDataPaging() != null) {
            _lazyLoadingIndicatorHelper = LazyLoadingIndicatorHelper(model.getDataPaging()!!)
        }
    }
}
