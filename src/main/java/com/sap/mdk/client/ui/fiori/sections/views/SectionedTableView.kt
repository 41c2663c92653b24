/*
 * Hosts a page of table sections in a vertical RecyclerView, with an optional search bar above it.
 * initialize builds the SectionedTableAdapter, sets up the search bar from the search-enabled
 * sections, then attaches the list and its scroll listeners. There are two scroll listeners. One
 * loads more rows into a paged section once the outer list reaches its bottom. The other, used
 * only when the first section is an object header, reports action bar elevation changes as that
 * header scrolls away. destroy releases the list, the adapter and the search view.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.R as FioriR
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.common.FocusUtil
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionPagingAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.SectionedTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.BasePagingModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableSearchModel
import com.sap.mdk.client.ui.fiori.sections.models.FormCellSectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel

class SectionedTableView : FilterFeedbackLinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private var _container: RecyclerView? = null
    private var _adapter: SectionedTableAdapter? = null
    private var _searchView: MDKCollectionsSearchView? = null

    /**
     * Null until an object header section is present, then false; holds the last value passed to
     * callUpdateActionBarElevation so the callback fires only on a change.
     */
    private var _actionBarElevated: Boolean? = null //Keep track of elevation state
    /**
     * The current load-more listener, kept so a later setup can remove it before adding a new one.
     */
    protected var mOnScrollListener: RecyclerView.OnScrollListener? = null

    fun initialize(sections: Array<BaseModel>, context: Context?, sectionedTableModel: SectionedTableModel?) {
        // Stored before delegating, so it is set by the time the adapter and search bar are built.
        _sectionedTableModel = sectionedTableModel
        initialize(sections, context)
    }

    fun initialize(sections: Array<BaseModel>, context: Context?) {
        _adapter = SectionedTableAdapter(sections)
        configureSearch(sections)
        // If the layout has no st_recycle_view, _container stays null and the list gets no adapter
        // or listeners.
        _container = findViewById<RecyclerView?>(R.id.st_recycle_view)?.also { view ->
            view.setHasFixedSize(true)
            view.layoutManager = LinearLayoutManager(context)
            view.adapter = _adapter
        }
        // Runs on every initialize and removes the previous load-more listener first, so listeners
        // do not pile up on the same list.
        setDefaultScrollListener(_container, sections)
        if (sections.isNotEmpty() && sections[0].sectionType() == SectionType.OBJECT_HEADER) {
            _container?.addOnScrollListener(toggleActionBarElevationWithScrolling(sections[0]))
            // Starting at false means the first scroll that moves the header away changes the
            // state and triggers the elevation callback.
            _actionBarElevated = false
        }
    }

    private fun configureSearch(sections: Array<BaseModel>) {
        _searchView = findViewById<MDKCollectionsSearchView?>(R.id.st_search)?.apply {
            setScanIcon(ResourcesCompat.getDrawable(resources, R.drawable.ic_scan_24dp, context.theme))
            findViewById<ImageView?>(FioriR.id.search_close_btn)?.apply {
                setColorFilter(context.getColor(FioriR.color.buttonGrey), PorterDuff.Mode.SRC_ATOP)
            }

            val searchableSections = getSearchableSections(sections)
            val firstSearchableSection = getFirstSearchableSection(sections)

            // A null list means no section has search enabled, so the search bar is hidden.
            if (searchableSections == null) {
                this.visibility = GONE
            } else if (searchableSections[0].isPersistentSearchMode) {
                // Resolves to the search view's own initialize inside apply, handing it every
                // searchable section.
                initialize(searchableSections.toTypedArray())
                setOnCollapseBtnClickListener {
                    // Collapsing clears and submits an empty query, then drops focus.
                    setQuery("", true)
                    clearFocus()
                }
                if (searchableSections[0].isScanEnabled) {
                    setScanEnabled(true)
                    if (searchableSections[0].isCustomScan) {
                        setOnScanBtnClickListener {
                            // firstSearchableSection uses the same test and order as
                            // searchableSections, so this is the callback of
                            // searchableSections[0].
                            firstSearchableSection?.callback?.onScanPress()
                        }
                    }
                } else {
                    setScanEnabled(false)
                }
            } else {
                this.visibility = GONE
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing matches; configureSearch relies on this
     * before it reads index 0.
     */
    private fun getSearchableSections(sections: Array<BaseModel>): List<ISearchable>? {
        var searchableSections: MutableList<ISearchable>? = null
        for (section in sections) {
            // && binds tighter than ||, so each model type counts only when its own
            // isSearchEnabled is true.
            if (section is BaseTableSearchModel && section.isSearchEnabled ||
                    section is ObjectCollectionModel && section.isSearchEnabled) {
                if (searchableSections == null) {
                    searchableSections = ArrayList()
                }
                searchableSections.add(section as ISearchable)
            }
        }
        return searchableSections
    }

    /**
     * Repeats the searchable test but returns the first match as a BasePagingModel, for its scan
     * callback.
     */
    private fun getFirstSearchableSection(sections: Array<BaseModel>): BasePagingModel? {
        for (section in sections) {
            if (section is BaseTableSearchModel && section.isSearchEnabled ||
                    section is ObjectCollectionModel && section.isSearchEnabled) {
                return section as BasePagingModel
            }
        }
        return null
    }

    fun redraw(sections: Array<BaseModel>) {
        _adapter?.redraw(sections)
    }

    fun updateSearchString(searchText: String) {
        // The true argument submits the query as well as showing it.
        _searchView?.setQuery(searchText, true)
    }

    fun showDefaultScanner() {
        _searchView?.setDefaultScanOnClickListener()
    }

    fun setFocus(formCellSectionModel: FormCellSectionModel, row: Int, keyboardVisibility: Int) {
        // The !! throws if the list view is missing from the layout.
        val container: RecyclerView = findViewById(R.id.st_recycle_view)!!
        // Scrolls the outer list so the form cell section's row is laid out first.
        _adapter?.apply { container.scrollToPosition(getItemIndex(formCellSectionModel)) }
        // Posting defers focus until after the scroll's layout pass, when the section's view is
        // bound.
        container.post { formCellSectionModel.setFocus(row, keyboardVisibility) }
    }

    override fun clearFocus() {
        val container: RecyclerView = findViewById(R.id.st_recycle_view)!!
        FocusUtil.clearFocus(container)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        _adapter?.notifySectionsOfConfigChange()
    }

    /**
     * Load-more rule: on any scroll state change while the list cannot scroll further down, check
     * the last visible item. If it is one of the four paged section views and its inner list uses
     * a BaseCollectionSectionPagingAdapter, that adapter's loadMoreItems is called. For example,
     * flinging to the end of a page whose last item is an object table section asks that section
     * for its next page.
     */
    protected fun setDefaultScrollListener(container: RecyclerView?, sections: Array<BaseModel>) {
        if (mOnScrollListener != null && container != null) {
            container.removeOnScrollListener(mOnScrollListener!!)
        }
        mOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // when we reach to the last item, we want to load more data
                if (!recyclerView.canScrollVertically(1)) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Assumes the LinearLayoutManager installed by initialize; another layout
                    // manager would make this cast throw.
                    val lastVisibleItemPosition = (recyclerView.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition()
                    val lastVisibleView = recyclerView.layoutManager!!.findViewByPosition(lastVisibleItemPosition)
                    if (lastVisibleView is ObjectTableSection ||
                            lastVisibleView is ContactTableSection ||
                            lastVisibleView is GridTableSection ||
                            lastVisibleView is ObjectCollectionSection) {
                        // Only views that are also a BaseCollectionSection expose an inner
                        // _container; any other match is skipped.
                        var section = if (lastVisibleView is BaseCollectionSection) lastVisibleView else null

                        var sectionRecyclerView: RecyclerView? = null
                        if (section != null) {
                            sectionRecyclerView = section._container
                        }

                        if (sectionRecyclerView != null) {
                            var tempAdapter: RecyclerView.Adapter<*>? = null
                            tempAdapter = sectionRecyclerView.adapter
                            var sectionAdapter = if (tempAdapter is BaseCollectionSectionPagingAdapter) tempAdapter else null
                            sectionAdapter?.loadMoreItems(sectionRecyclerView)
                        }
                    }
                }
            }
        }
        container?.addOnScrollListener(mOnScrollListener!!)
    }

    /**
     * Only vertical movement is considered. With findFirstVisibleItemPosition, the header counts
     * as present while any part of it shows. Scrolling until item 1 is the first visible gives 1
     * != 0, so the state becomes true and the callback fires once. Further scrolling leaves it
     * unchanged until item 0 shows again.
     */
    private fun toggleActionBarElevationWithScrolling(section: BaseModel): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dX: Int, dY: Int) {
                if (dY != 0) {
                    val firstCompletelyVisibleItemPosition = (recyclerView.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                    val shouldBeElevated = firstCompletelyVisibleItemPosition != 0
                    if ((_actionBarElevated != shouldBeElevated)) {
                        // Need to toggle elevation
                        _actionBarElevated = shouldBeElevated
                        section.callUpdateActionBarElevation(shouldBeElevated)
                    }
                }
            }
        }
    }

    /**
     * Detaches the adapter, layout manager and all scroll listeners. It then destroys the adapter
     * and search view and clears every reference, so the view no longer holds the sections.
     */
    override fun destroy() {
        _container?.let { view ->
            view.setAdapter(null)
            view.setLayoutManager(null)
            view.clearOnScrollListeners()
            _container = null
        }

        _adapter?.let { adapter ->
            adapter.destroy()
            _adapter = null
        }

        _searchView?.let { view ->
            view.destroy()
            _searchView = null
        }

        mOnScrollListener = null
    }
}
