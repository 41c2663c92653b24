/*
 * Hosts a list picker whose rows, ids, counts and search come from a ListPickerModel, while a
 * LazyLoadingIndicatorHelper adds a trailing loading row and asks the model for more items when
 * the last row is bound. A model is attached through setModel or restoreData, and onCreate then
 * builds the helper and triggers the first load. Other members expect both _model and the helper
 * to be set. Across recreation, saveData stores the model's id and queues the model and form cell
 * in MDKListPickerModelRegister, and restoreData fetches both back by that id. The options menu
 * connects search text, focus and scan presses to the model's search object.
 */
package com.sap.mdk.client.ui.fiori.formCell.activities

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.footer.PersistentFooter
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCellActivity
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCellFragment
import com.sap.cloud.mobile.fiori.search.FioriSearchView
import com.sap.mdk.client.ui.fiori.common.LazyLoadingIndicatorHelper
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import java.io.Serializable

abstract class MDKListPickerFormCellActivity : GenericListPickerFormCellActivity<View, String>(), IListPickerActivity {

    /**
     * @suppress
     */
    @JvmField
    var _model: ListPickerModel? = null
    /**
     * Created from the model's dataPaging in setModel and onCreate. It holds the loading-row flags
     * and the index offsets that getItemViewType uses.
     */
    private var _lazyLoadingIndicatorHelper: LazyLoadingIndicatorHelper? = null
    /**
     * The form cell that opened the picker. Its single-select flag controls footer hiding, search
     * clearing and trimming selections to one.
     */
    private var listPickerFormCell: GenericListPickerFormCell<*, *>? = null
    /**
     * Bundle key under which saveData stores the model's unique id for restoreData.
     */
    private val MODEL_KEY = "modelUID"

    /**
     * Hook for subclasses to fill a regular row; the base does nothing.
     */
    open fun bindView(view: View?, item: String?) {}

    /**
     * onCreateView requires a non-null result for regular rows, so subclasses override this.
     */
    protected open fun createView(context: Context?): View? { return null }

    fun setModel(model: ListPickerModel?) {
        _model = model
        // Replaces any earlier helper so its paging state follows the new model; the model must be
        // non-null here.
        _lazyLoadingIndicatorHelper = LazyLoadingIndicatorHelper(_model!!.dataPaging)
    }

    /**
     * Posting queues the refresh on the list view's message queue, so it runs on the UI thread
     * after current work. Nothing happens if the list view is not found.
     */
    override fun redraw() {
        //For search to reload the filter list
        val view = findViewById<View>(R.id.filterList)
        view?.post { notifyDataSetChanged() }
    }

    /**
     * Acts only for models with unique identifiers and only when the bound position is the last
     * one and not 0. With itemCount 21, binding position 20 triggers a load, while a one-row list
     * never does. With the indicator enabled, nothing loads until getItemViewType has set
     * isAddLazyLoadingIndicator; the indicator row is added first, with the selection count passed
     * in, and then the model loads.
     */
    fun loadMoreItemsIfNeeded(pos: Int) {
        if ( _model!!.supportsUniqueIdentifiers() &&  pos > 0 && pos == itemCount - 1 ) {
            if (_lazyLoadingIndicatorHelper!!.isLazyLoadingIndicatorEnabled()) {
                if (_lazyLoadingIndicatorHelper!!.isAddLazyLoadingIndicator) {
                    if (_lazyLoadingIndicatorHelper!!.getRecycleView() == null) {
                        // A helper built by setModel has no list yet, so it is attached here
                        // before the indicator row is added.
                        _lazyLoadingIndicatorHelper!!.setRecyclerView(findViewById<RecyclerView>(R.id.filterList))
                    }
                    _lazyLoadingIndicatorHelper!!.addlazyLoadingIndicatorView(pos, selections.size)
                    _model!!.loadMoreItems()
                }
            } else {
                // Without the indicator, every bind of the last row asks the model for more.
                _model!!.loadMoreItems()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When restoreData or setModel supplied a model, the helper is rebuilt with an index
        // offset of 3 for multiple selection and 0 otherwise. The model then loads its first
        // items.
        if (_model != null) {
            _lazyLoadingIndicatorHelper = LazyLoadingIndicatorHelper(_model!!.dataPaging)
            _lazyLoadingIndicatorHelper!!.adjustItemIndexForMultipleSelection = if (_model!!.allowMultipleSelection()) 3 else 0
        }

        //The model may have been teamed up to the activity as part of the restoration mechanism.
        if ( _model != null) {
            _model!!.loadItemsOnCreate()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.filterList)
        // Skipped through ?. when no model, and therefore no helper, exists.
        _lazyLoadingIndicatorHelper?.setRecyclerView(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // For a single-select picker whose model reports isPickerDismissedOnSelection, the dialog
        // fragment footer's primary button is hidden. If there is no fragment or no footer,
        // nothing changes.
        if (listPickerFormCell != null && listPickerFormCell!!.isSingleSelectOnly && _model!!.isPickerDismissedOnSelection()) {
            //Hide the primary button of the footer
            val dialog = supportFragmentManager.findFragmentByTag("GenericListPickerDialogFragment")

            if (dialog != null) {
                val fragment = dialog as GenericListPickerFormCellFragment
                val view = fragment.view!!
                val footer = view.findViewById<PersistentFooter>(R.id.list_picker_footer)
                if (footer != null) {
                    footer.primaryButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Model count plus one slot when the helper reserves a loading row: 20 items give 21. With no
     * model the count is 0.
     */
    override fun getItemCount(): Int {
        if (_model != null) {
            var count = _model!!.getItemCount()
            if (_lazyLoadingIndicatorHelper!!.isAddExtraItemForLazyLoadingIndicator) {
                count += 1
            }
            return count
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // The first bind of position 0 sets isAddLazyLoadingIndicator, which loadMoreItemsIfNeeded
        // requires before it adds the loading row.
        if (_lazyLoadingIndicatorHelper!!.isLazyLoadingIndicatorEnabled()) {
            if (position == 0) {
                if (!_lazyLoadingIndicatorHelper!!.isAddLazyLoadingIndicator) {
                    _lazyLoadingIndicatorHelper!!.isAddLazyLoadingIndicator = true
                }
            }
        }

        var singleSectionItemAdjustment = 0

        // For single selection with a selected section, the position is shifted by the section
        // offset, the multiple-selection offset and the selection count. Example: offsets 1 and 0
        // with one selection turn position 18 into 20, which equals a model count of 20.
        if (!_model!!.allowMultipleSelection() && _model!!.selectedSectionEnabled())  {
            singleSectionItemAdjustment = _lazyLoadingIndicatorHelper!!.singleSectionSectionItemsAdjustment +
                                          _lazyLoadingIndicatorHelper!!.adjustItemIndexForMultipleSelection +
                                          selections.size
        }

        val adjustedPosition = position + singleSectionItemAdjustment
        val isLastItem = _model!!.getItemCount() == adjustedPosition
        // Only the slot whose adjusted position equals the model count is the reserved loading
        // row, view type 10000; every other row is 9999.
        if (_lazyLoadingIndicatorHelper!!.isAddExtraItemForLazyLoadingIndicator && isLastItem) {
            return 10000
        }
        return 9999
    }

    override fun onCreateView(viewType: Int, context: Context): View {
        // View type 10000 gets the helper's loading view; every other type comes from createView.
        return if (viewType == 10000) {
            _lazyLoadingIndicatorHelper!!.getLoadingIndicatorView(layoutInflater)!!
        } else createView(context)!!
    }

    override fun onBindView(view: View, item: String?) {
        // For views tagged 5555, the helper only hides the section buttons and bindView is
        // skipped.
        if (view.tag == 5555) {
            _lazyLoadingIndicatorHelper!!.hideSectionButtons(view)
        } else {
            bindView(view, item)
        }
    }

    override fun onBindPosition(pos: Int) {
        loadMoreItemsIfNeeded(pos)
    }

    fun hideLazyLoadingIndicator(allDataLoaded: Boolean?) {
        if (_lazyLoadingIndicatorHelper!!.isLazyLoadingIndicatorEnabled()) {
            // allDataLoaded must be non-null. It is passed on together with the selection count,
            // the selection mode and the current itemCount.
            _lazyLoadingIndicatorHelper!!.hideLazyLoadingIndicator(allDataLoaded!!, selections.size, _model!!.allowMultipleSelection(), itemCount)
        }
    }

    /**
     * Looks the model up by the id that saveData stored. On a hit, the model is pointed at this
     * activity and the form cell is taken from the same register entry. A missing bundle, id or
     * model leaves _model null, so onCreate skips helper setup.
     */
    override fun restoreData(bundle: Bundle?) {
        if (bundle != null) {
            val modelUID = bundle.getString(MODEL_KEY)
            if (modelUID != null) {
                _model = MDKListPickerModelRegister.getInstance().getModel(modelUID)
                if (_model != null) {
                    _model!!.setActivity(this)
                    listPickerFormCell = MDKListPickerModelRegister.getInstance().getPicker(modelUID)
                }
            }
        }
    }

    override fun saveData(): Bundle? {
        val data = Bundle()
        data.putString(MODEL_KEY, _model!!.uniqueID())
        // The key is the string resource id converted to text, not the resource's string.
        data.putString((R.string.list_picker_activity_title).toString(), _model!!.caption())

        // Queuing the model and cell lets restoreData find them by the saved id.
        MDKListPickerModelRegister.getInstance().queueModelForActivity(_model!!, listPickerFormCell)
        return data
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the model from this activity after the framework teardown.
        _model!!.unregisterActivity()
    }

    /**
     * @suppress
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Search starts disabled and is turned on only when a model exists and reports search
        // enabled. The method always returns true.
        this.isSearchEnabled = false
        val model = this._model?.takeIf { it.isSearchEnabled }?.also {
            this.isSearchEnabled = true
            val searchView = fioriSearchView
            if (searchView != null) {
                // The scan button is enabled only when the model's search allows scanning. A
                // custom scan sends presses to the model callback's onScanPress; otherwise the
                // view keeps its own scan handling.
                if (it.search != null && it.search!!.isScanEnabled) {
                    searchView.isScanEnabled = true
                    if (it.search != null && it.search!!.isCustomScan) {
                        //Set custom scan button callback if the developer did specify one
                        searchView.setOnScanBtnClickListener {
                            val callback = _model!!.callback()
                            if (callback != null) {
                                callback.onScanPress()
                            }
                        }
                    }
                }

                // When a FioriSearchView gains focus, search is marked active. Any other change
                // clears the in-progress flag and marks search inactive.
                searchView.setOnQueryTextFocusChangeListener { aView, isFocussed ->
                    if (isFocussed && aView is FioriSearchView) {
                        val search = it.search
                        search?.searchActive(true)
                    } else {
                        it.searchInProgress(false)
                        val search = it.search
                        search?.searchActive(false)
                    }
                }
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // NOOP, no need to handle here
                        return false
                    }

                    // Each text change schedules a delayed search with the model as ISearchable
                    // and flags search as in progress. Without a search object nothing is
                    // scheduled, but the change is still reported as handled.
                    override fun onQueryTextChange(newText: String): Boolean {
                        it.search?.let{ search ->
                            search.scheduleWithDelay(newText, it as ISearchable)
                            it.searchInProgress(true)
                        }
                        return true
                    }
                })
            }
        }
        return true
    }

    /**
     * @suppress
     */
    fun setListPicker(aCell: GenericListPickerFormCell<*, *>?) {
        listPickerFormCell = aCell
    }

    fun setSelectedIndices() {
        // Called only for its side effect: getSelections writes the adjusted ids back into the
        // base selections.
        getSelections()
    }

    /**
     * @Suppress
     */
    override fun getSelections(): MutableList<String> {
        var result: MutableList<String>
        // True for models with unique identifiers and false otherwise; the flag picks which model
        // adjustment the processor uses.
        result = if (_model!!.supportsUniqueIdentifiers()) {
            selectedUuidOrPositionProcessor(super.getSelections(), true)
        } else {
            selectedUuidOrPositionProcessor(super.getSelections(), false)
        }
        return result
    }

    private fun selectedUuidOrPositionProcessor(result: MutableList<String>, usingUUID: Boolean): MutableList<String> {
        val searchView = this.fioriSearchView
        // Remaps ids for display only when a search view and search object exist and the model
        // lacks unique identifiers. Otherwise the input list is returned unchanged.
        if (this._model != null && searchView != null) {
            if (this._model!!.search != null && !this._model!!.supportsUniqueIdentifiers()) {
                val list: List<String>
                list = if (usingUUID) {
                    _model!!.adjustIndicesForDisplay(result)
                } else {
                    _model!!.adjustStaticIndicesForDisplay(result)
                }

                result.clear()
                result.addAll(list)
                if (listPickerFormCell != null) {
                    // A single-select cell keeps only the last id: ["2", "5"] becomes ["5"].
                    if (listPickerFormCell!!.isSingleSelectOnly && result.isNotEmpty()) {
                        val selection = result[result.size - 1]
                        result.clear()
                        result.add(selection)
                    }
                }
                // Writing back keeps the base selections equal to the returned list.
                super.setSelections(result)
            }
        }
        return result
    }

    override fun getId(pos: Int): String {
        // The id is the model's UUID, or "" when it has none, or the position as text, so 7
        // becomes "7". These are the strings getSelections processes.
        return if (_model != null && _model!!.supportsUniqueIdentifiers()) {
            _model!!.getUUIDForItemAt(pos) ?: ""
        } else {
            pos.toString()
        }
    }

    @Deprecated("Deprecated")
    override fun onBackPressed() {
        super.onBackPressed()
        // The model is removed from the register after the framework handles back, and the
        // activity then finishes.
        MDKListPickerModelRegister.getInstance().removeModel(_model!!.uniqueID())
        finish()
    }

    override fun finish() {
        // With the search view expanded, the query is cleared before closing. For models without
        // unique identifiers, the selected objects are collected and the unfiltered static list is
        // reloaded, with search marked active around the reload. Reload failures are ignored so
        // that finish still runs.
        if (_model!!.isSearchEnabled) {
            val searchView = this.fioriSearchView
            if (searchView != null && !searchView.isIconified) {
                searchView.setQuery("", true)
                if (!_model!!.supportsUniqueIdentifiers()) {
                    _model!!.search?.searchActive(true)
                    _model!!.findSelectedObjects()
                    _model!!.mustRefreshSelections(true)

                    try {
                        _model!!.initialize(_model!!.getStaticListData(""))
                    } catch (e: Exception) {
                        // NOOP
                    }
                    _model!!.search?.searchActive(false)
                }
            }
        }
        super.finish()
    }

    override fun onSelectionChanged(id: String, isSelected: Boolean) {
        super.onSelectionChanged(id, isSelected)
        // After a selection in a single-select picker whose model cancels search on selection, the
        // query of an expanded search view is cleared and submitted.
        if (isSelected && _model!!.isSearchEnabled && _model!!.isSearchCancelledAfterSelection && listPickerFormCell != null && listPickerFormCell!!.isSingleSelectOnly) {
            val searchView = this.fioriSearchView
            if (searchView != null && !searchView.isIconified) {
                searchView.setQuery("", true)
            }
        }
    }

    override fun showDefaultScanner() {
        val searchView = this.fioriSearchView
        // Does nothing when there is no search view.
        searchView?.setDefaultScanOnClickListener()
    }

    override fun setScannedText(text : String) {
        val searchView = this.fioriSearchView
        // Setting the query fires onQueryTextChange, so the scanned text starts the delayed model
        // search.
        searchView?.setQuery(text, true)
    }
}
