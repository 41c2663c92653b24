/*
 * Backs a list picker form cell with a model read from JSON. The PickerItems array supplies the
 * rows, Value supplies the initial selection, and flags such as AllowMultipleSelection and
 * UsesObjectCells set the behavior. Selections are held either as index strings into PickerItems
 * or, when IsDataSourceRequiringUniqueIdentifiers is set, as UniqueId strings, and most methods
 * branch on that choice. Each call to initialize rebuilds the row helper, the UniqueId list and
 * the selection list, then asks the weakly held picker activity to redraw. While searching,
 * PickerItems holds a filtered subset of a saved original list, so selected rows that drop out of
 * view are parked and later restored; selections made in the activity reach the form cell callback
 * only when the activity unregisters.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCellActivity
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.common.ListPickerModelHelper
import com.sap.mdk.client.ui.fiori.common.ObjectCellListPickerModelHelper
import com.sap.mdk.client.ui.fiori.common.Search
import com.sap.mdk.client.ui.fiori.common.TextListPickerModelHelper
import com.sap.mdk.client.ui.fiori.formCell.activities.IListPickerActivity
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.sections.ISearchable

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class ListPickerModel(data: JSONObject?, callback: IFormCellCallback?) : BaseFormCellModel(data, callback),
    ISearchable {


    /**
     * Current selection, as returned by getValue: index strings into PickerItems, or UniqueIds
     * when unique identifiers are required. It is replaced by _initializeSelections on every
     * initialize.
     */
    private var _selections: ArrayList<String>? = null
    /**
     * Random per instance, so two models built from identical JSON still report different
     * uniqueID() values.
     */
    private val _uniqueID: String
    var _search: Search?
    var _activityWeakReference: WeakReference<IListPickerActivity>? = null
    private var _listPickerUtil: ListPickerModelHelper? = null
    var _listPickerCallback: IListPickerFormCellCallback? = null
    /**
     * UniqueIds of the rows currently in PickerItems, rebuilt by _initializeItems.
     * adjustIndicesForDisplay uses it to tell whether a selected id is visible in the filtered
     * list.
     */
    var _uuid: ArrayList<String>? = null
    /**
     * Scratch buffer filled by findSelectedObjects and emptied by adjustIndicesForDisplay or
     * adjustStaticIndicesForDisplay, so those calls are meant to run as a pair.
     */
    val _selectedObjects = ArrayList<String>()
    /**
     * Selected entries hidden by the current search filter. They are held here and moved back into
     * _selectedObjects on the next findSelectedObjects.
     */
    private val _selectedButNotInListObjects = ArrayList<String>()
    /**
     * UniqueId to item JSON for selected rows. getDataForUUID can then still show a selection
     * after filtering or paging removes its row from PickerItems. It is only created when unique
     * identifiers are required.
     */
    var _selectedDataCache: HashMap<String, JSONObject?>? = null
    /**
     * Unfiltered PickerItems that getStaticListData filters from and restores when the search is
     * cleared.
     */
    var _originalItems: JSONArray? = null
    /**
     * Last search string applied by getStaticListData. A repeated identical string skips
     * refiltering.
     */
    private var _currentSearchString: String? = ""
    /**
     * Selection reported by the activity since setActivity. It is only meaningful while
     * _selectMade is true.
     */
    private var _selectedIndexes: List<String>? = null
    private var _selectMade = false
    private var _searchInProgress = false
    private var _mustRefreshSelections = false

    /**
     * Search is built here only when data is present; otherwise initialize creates it, which then
     * needs non-null data.
     */
    init {
        _uniqueID = UUID.randomUUID().toString()
        if (data != null) {
            _search = Search(data)
        } else {
            _search = null
        }
    }

    override fun widgetType(): FormCell.WidgetType = FormCell.WidgetType.GENERIC_LISTPICKER

    override val search: Search?
        get() = _search

    val isNoSearch: Boolean
        get() {
            // True for both null and "", so a cleared search counts as no search.
            if (_currentSearchString == null || _currentSearchString.isNullOrEmpty()) {
                return true
            }
            return false
        }

    override val isSearchEnabled: Boolean
        get() {
            // Needs _search to be set by init or initialize; it is null after destroy.
            return _search!!.isSearchEnabled
        }


    val isSearchCancelledAfterSelection: Boolean
        get() {
            val data = data
            return data?.optBoolean("IsSearchCancelledAfterSelection") ?: false
        }

    fun allowEmptySelection(): Boolean {
        val data = data
        return data?.optBoolean("AllowEmptySelection") ?: false;
    }

    override val isPersistentSearchMode: Boolean
        get() {
            return _search!!.isPersistentSearchMode
        }

    override val isScanEnabled: Boolean
        get() {
            val search = this.search
            return search != null && search.isScanEnabled
        }

    override val isCustomScan: Boolean
        get() {
            val search = this.search
            return search != null && search.isCustomScan
        }

    val dataPaging: JSONObject?
        get() {
            val data = data
            return data?.optJSONObject("DataPaging")
        }

    fun allowMultipleSelection(): Boolean {
        val data = data
        // Defaults to true, unlike the other flags here, so multiple selection is on when the key
        // or the data is missing.
        return data?.optBoolean("AllowMultipleSelection", true) ?: true
    }

    fun selectedSectionEnabled(): Boolean {
        val data = data
        return data?.optBoolean("IsSelectedSectionEnabled") ?: false
    }

    fun supportsUniqueIdentifiers(): Boolean {
        val data = data
        return data?.optBoolean("IsDataSourceRequiringUniqueIdentifiers") ?: false
    }

    fun getItemCount(): Int {
        return _listPickerUtil?.getItemCount() ?: 0
    }

    fun getLabelForItem(position: String?): String? {
        return _listPickerUtil?.getLabelForItem(position)
    }

    fun getRealIndex(item: String?): Int {
        // Returns -1 when no helper exists yet, the same value the index mapping below treats as
        // "not in the list".
        return _listPickerUtil?.getRealIndex(data, item) ?: -1
    }

    fun getObjectCellDataForItem(position: String?): ObjectCellData? {
        // The cast only holds when UsesObjectCells was true at the last initialize. A null
        // position returns null without touching the helper.
        return position?.let {
            (_listPickerUtil as ObjectCellListPickerModelHelper).getObjectCellDataForItem(
                it
            )
        }
    }

    fun setListPickerCallbackInterface(listPickerCallback: IListPickerFormCellCallback?) {
        _listPickerCallback = listPickerCallback
    }

    fun loadItemsOnCreate() {
        // Needs setListPickerCallbackInterface to have been called first, and fails after destroy.
        _listPickerCallback!!.loadItemsOnCreate()
    }

    fun loadMoreItems() {
        _callback!!.loadMoreItems()
    }

    fun uniqueID(): String {
        return _uniqueID
    }

    fun updateCurrentListItems() {
        _listPickerUtil?.updateCurrentListItems(data)
    }

    fun updateActionViewExpandedStatus(isActive: Boolean) {
        _listPickerCallback!!.updateActionViewExpandedStatus(isActive)
    }

    /**
     * Any exception from the refresh is logged under TAG and not rethrown.
     */
    fun updateValueCallback(value: Any?) {
        try {
            _listPickerCallback!!.refreshForSelections(value)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    /**
     * Records the activity's selection for unregisterActivity to report. The cast needs an
     * ArrayList; a null or other List type throws.
     */
    fun updateSelectionChanges(indexes: List<String>?) {
        _selectedIndexes = indexes
        _selectMade = true

        _selections = indexes as ArrayList<String>
    }

    /**
     * The activity reference is dropped first, then a pending selection is sent as UniqueId
     * strings or as int indexes depending on the identifier mode. If no selection was made since
     * setActivity, nothing is sent.
     */
    fun unregisterActivity() {
        _activityWeakReference = null
        if (_selectMade) {
            if (supportsUniqueIdentifiers()) {
                _updateSelectedIds(_selectedIndexes!!)
            } else {
                _updateSelectedIndexes(_selectedIndexes!!)
            }
        }
    }


    fun isPickerDismissedOnSelection(): Boolean {
        val data = data
        return data?.optBoolean("IsPickerDismissedOnSelection") ?: false
    }

    fun prompt(): String {
        val data = data
        val text = data?.optString("PickerPrompt")
        return text ?: ""
    }

    /**
     * Maps an index string to the value this picker returns. Plain rows give DisplayValue, or the
     * raw string for string items: with PickerItems ["A","B"], index "1" gives "B". Otherwise the
     * item's UniqueId or ReturnValue is returned, and "" is returned when the row is missing or
     * lacks the key.
     */
    fun returnValueAtIndex(index: String?): String {
        val data = data
        var dict: JSONObject? = null
        val items = data?.optJSONArray("PickerItems")
        if (items != null) {
            // Parsing needs a numeric index when PickerItems exists. A null or non-numeric index
            // throws here, before the null check below.
            dict = items.optJSONObject(index!!.toInt())
        }
        val isDataSourceRequiringUniqueIdentifiers = supportsUniqueIdentifiers()
        if (!usesObjectCells() && !isDataSourceRequiringUniqueIdentifiers && items != null && index != null) {
            return if (dict != null) dict.optString("DisplayValue") else items.optString(index.toInt())
        }
        return if (dict != null) {
            try {
                if (isDataSourceRequiringUniqueIdentifiers) dict.getString("UniqueId") else dict.getString(
                    "ReturnValue"
                )
            } catch (e: JSONException) {
                mdcError("Error in %s : %s", TAG, e.message)
                ""
            }
        } else ""
    }

    fun getValue(): ArrayList<String>? {
        return _selections
    }

    fun usesObjectCells(): Boolean {
        val data = data
        return data?.optBoolean("UsesObjectCells") ?: false
    }

    /**
     * Collects the activity's current selection into _selectedObjects before the visible list
     * changes. It only acts for a GenericListPickerFormCellActivity, and in unique-id mode only
     * while a search is active.
     */
    fun findSelectedObjects() {
        val activity = getActivity()
        var selections: List<String>? = null
        if (activity != null) {
            val listPickerActivity: GenericListPickerFormCellActivity<*, *>? =
                if (activity is GenericListPickerFormCellActivity<*, *>) {
                    activity
                } else {
                    null
                }
            if (listPickerActivity != null) {
                selections = listPickerActivity.selections as List<String>?
            }
        }

        if (selections != null && ((_search != null && _search!!.searchActive()) || !supportsUniqueIdentifiers())) {
            if (supportsUniqueIdentifiers()) {
                for (uuid in selections) {
                    // Caches each newly seen selected row, so its display data survives being
                    // filtered out of PickerItems.
                    if (!_selectedDataCache!!.containsKey(uuid)) {
                        _selectedDataCache!![uuid] = getObjectForUUID(uuid)
                    }
                }
                // Parked ids go first, then the visible selection, so no selection is lost across
                // successive filters.
                _selectedButNotInListObjects.toCollection(_selectedObjects)
                _selectedButNotInListObjects.clear()
                selections.toCollection(_selectedObjects)
            } else {
                findStaticSelectedObjects(selections)
            }
        }
    }

    /**
     * After the list changes, turns the buffered selection back into what the activity should show
     * as selected. In unique-id mode with a non-empty search, ids missing from _uuid are parked
     * instead of returned. The buffer is cleared once consumed.
     */
    fun adjustIndicesForDisplay(theList: List<String>): List<String> {

        val selectedDisplayValues: MutableList<String> = ArrayList()
        if (supportsUniqueIdentifiers()) {
            if (_selectedObjects.isNotEmpty()) {
                for (uuid in _selectedObjects) {
                    if (!_search!!.isSearchStringEmpty && !_uuid!!.contains(uuid)) {
                        _selectedButNotInListObjects.add(uuid)
                    } else {
                        selectedDisplayValues.add(uuid)
                    }
                }
                _selectedObjects.clear()
                return selectedDisplayValues
            }
        }
        // Without a buffered selection, theList is copied only when unique identifiers are
        // required.
        if (theList.isNotEmpty()) {
            for (i in 0 until theList.size) {
                if (supportsUniqueIdentifiers()) {
                    selectedDisplayValues.add(theList[i])
                }
            }
        }
        return selectedDisplayValues
    }

    fun getUUIDForItemAt(position: Int): String? {
        if (supportsUniqueIdentifiers()) {
            val data = data
            val items = data?.optJSONArray("PickerItems")
            if (items != null) {
                val pickerItem = items.optJSONObject(position)

                // Yields "" rather than null for a row without UniqueId, and null for a non-object
                // row.
                return pickerItem?.optString("UniqueId")
            }
        }
        return null
    }

    /**
     * Linear scan of the current PickerItems only; rows removed by a search filter are not found
     * here.
     */
    fun getObjectForUUID(uuid: String?): JSONObject? {
        val data = data
        val items = data?.optJSONArray("PickerItems")
        if (items != null) {
            for (i in 0 until items.length()) {
                val pickerItem = items.optJSONObject(i)
                if (pickerItem.optString("UniqueId") == uuid) {
                    return pickerItem
                }
            }
        }
        return null
    }

    /**
     * Looks in the visible PickerItems first and falls back to _selectedDataCache for selected
     * rows no longer listed. It returns ObjectCellData or a display string, or null when neither
     * holds the id.
     */
    fun getDataForUUID(inUuid: String?): Any? {
        var data: Any? = null
        val uuid = inUuid.toString()
        val items = this.data?.optJSONArray("PickerItems")
        if (items != null) {
            for (i in 0 until items.length()) {
                val pickerItem = items.optJSONObject(i)
                if (pickerItem != null && pickerItem.optString("UniqueId") == uuid) {
                    data = if (usesObjectCells()) {
                        ObjectCellData(pickerItem.optJSONObject("DisplayValue"))
                    } else {
                        pickerItem.optString("DisplayValue")
                    }
                    return data
                }
            }
        }

        // The cache is only created in unique-id mode, so this fallback must not be reached
        // otherwise.
        if (!_selectedDataCache!!.isEmpty() && _selectedDataCache!![uuid] != null) {
            data = if (usesObjectCells()) {
                ObjectCellData(_selectedDataCache!![uuid]!!.optJSONObject("DisplayValue"))
            } else {
                _selectedDataCache!![uuid]!!.optString("DisplayValue")
            }
        }
        return data
    }

    /**
     * Static-list version of adjustIndicesForDisplay. Buffered display values, which may be JSON
     * text whose DisplayValue is used, are mapped to real indexes; values not found are parked.
     * Example: buffer ["Banana"] over full list ["Apple","Banana"] gives ["1"].
     */
    fun adjustStaticIndicesForDisplay(theList: List<String>): List<String> {
        var item: JSONObject?
        val selectedDisplayValues: MutableList<String> = ArrayList()
        val items = data?.optJSONArray("PickerItems")
        if (_selectedObjects.isNotEmpty()) {
            try {
                for (value in _selectedObjects) {
                    var displayString = value
                    try {
                        val jsonItem = JSONObject(displayString)
                        displayString = jsonItem.optString("DisplayValue")
                    } catch (e: Exception) {
                    }
                    val valueInt = getRealIndex(displayString)
                    if (valueInt >= 0) {
                        selectedDisplayValues.add(valueInt.toString())
                    } else {
                        _selectedButNotInListObjects.add(displayString)
                    }
                }
                _selectedObjects.clear()
                return selectedDisplayValues
            } catch (e: Exception) {
            }
        }
        // Each index in theList is resolved against the current PickerItems and mapped to its real
        // index, with -1 for rows that cannot be resolved.
        if (theList.isNotEmpty()) {
            for (i in 0 until theList.size) {
                val valueInt: Int = if (usesObjectCells()) {
                    item = items?.optJSONObject(theList[i].toInt())
                    if (item != null) {
                        getRealIndex(item.optString("ReturnValue"))
                    } else {
                        -1
                    }
                } else {
                    try {
                        val selObj = items?.get(theList[i].toInt())
                        var displayString = ""
                        if (selObj is JSONObject) {
                            displayString = selObj.optString("DisplayValue")
                        } else if (selObj is String) {
                            displayString = selObj.toString()
                        }
                        getRealIndex(displayString)
                    } catch (e: JSONException) {
                        -1
                    }
                }
                selectedDisplayValues.add(valueInt.toString())
            }
        }
        return selectedDisplayValues
    }

    /**
     * Saves the static selection as values rather than positions, since positions shift when
     * PickerItems is filtered. Object-cell rows store ReturnValue, other rows store DisplayValue
     * or the raw string.
     */
    fun findStaticSelectedObjects(result: List<String>) {
        _selectedObjects.addAll(_selectedButNotInListObjects)
        _selectedButNotInListObjects.clear()
        val items = data?.optJSONArray("PickerItems")
        for (i in result.indices) {
            if (usesObjectCells()) {
                _selectedObjects.add(returnValueAtIndex(result[i]))
            } else {
                try {
                    val selObj = items?.get(result[i].toInt())
                    var displayString = ""
                    if (selObj is JSONObject) {
                        displayString = selObj.optString("DisplayValue")
                    } else if (selObj is String) {
                        displayString = selObj.toString()
                    }
                    _selectedObjects.add(displayString)
                } catch (e: JSONException) {
                }
            }
        }
    }

    /**
     * Filters _originalItems into PickerItems, matching case-insensitively with the default
     * locale. Example: originals ["Apple","Banana"] and search "an" give ["Banana"]. An empty
     * search restores the originals, and a repeat of the last string only refreshes the helper.
     */
    fun getStaticListData(search: String): JSONObject? {
        _search!!.searchString = search
        try {
            if (search.isEmpty()) {
                _currentSearchString = ""
                data?.putOpt("PickerItems", _originalItems)
            } else {
                if (_currentSearchString == search) {
                    updateCurrentListItems()
                    return data
                }
                _currentSearchString = search
                val filteredItems = JSONArray()
                for (i in 0 until _originalItems!!.length()) {
                    if (_originalItems!![i] is JSONObject) {
                        val item = _originalItems!!.getJSONObject(i)
                        if (usesObjectCells()) {
                            val objectCellData =
                                ObjectCellData(item.optJSONObject("DisplayValue"))
                            // Object-cell rows are matched through ObjectCellData.contains rather
                            // than through the lowercase comparison used for text rows.
                            if (objectCellData.contains(_currentSearchString!!)) {
                                filteredItems.put(item)
                            }
                        } else {
                            val itemDisplay = item.optString("DisplayValue")
                            if (itemDisplay.lowercase(Locale.getDefault())
                                    .contains(search.lowercase(Locale.getDefault()))
                            ) {
                                filteredItems.put(item)
                            }
                        }
                    } else if (_originalItems!![i] is String) {
                        val item = _originalItems!!.getString(i)
                        if (item.lowercase(Locale.getDefault())
                                .contains(search.lowercase(Locale.getDefault()))
                        ) {
                            filteredItems.put(_originalItems!!.getString(i))
                        }
                    }
                }
                data?.putOpt("PickerItems", filteredItems)
            }
        } catch (e: JSONException) {
        }
        return data
    }


    fun searchInProgress(flag: Boolean) {
        _searchInProgress = flag
    }


    fun mustRefreshSelections(flag: Boolean) {
        _mustRefreshSelections = flag
    }

    /**
     * Asks the activity to re-apply selection indices, but only when positions can have shifted:
     * in index mode, or while a search is active.
     */
    fun updateSelections() {
        if (!supportsUniqueIdentifiers() || _search != null && _search!!.searchActive()) {
            val activity = getActivity()
            if (activity != null) {
                (activity as MDKListPickerFormCellActivity).setSelectedIndices()
            }
        }
    }

    fun showDefaultScanner() {
        val activity = getActivity()
        if (activity != null) {
            activity.showDefaultScanner()
        }
    }

    fun setScannedText(text: String) {
        val activity = getActivity()
        if (activity != null) {
            activity.setScannedText(text)
        }
    }

    fun hideLazyLoadingIndicator() {
        val activity = getActivity()
        if (activity != null) {
            (activity as MDKListPickerFormCellActivity).hideLazyLoadingIndicator(true)
        }
    }

    fun getActivity(): IListPickerActivity? {
        // The activity is held weakly, so this returns null once it is collected or after
        // unregisterActivity or destroy.
        return if (_activityWeakReference != null) _activityWeakReference!!.get() else null
    }

    /**
     * Starts a fresh picker session with no pending selection, so unregisterActivity reports only
     * changes made in this session.
     */
    fun setActivity(activity: IListPickerActivity?) {
        _selectedIndexes = null
        _selectMade = false
        _activityWeakReference = WeakReference(activity)
    }

    /**
     * Rebuilds _uuid and feeds every row to the helper. A row object lacking UniqueId in unique-id
     * mode throws before addItemData, so that row is logged and skipped.
     */
    private fun _initializeItems() {
        val isDataSourceRequiringUniqueIdentifiers = supportsUniqueIdentifiers()
        val activity: IListPickerActivity? = getActivity()
        if (activity != null) {
            (activity as MDKListPickerFormCellActivity).hideLazyLoadingIndicator(false)
        }
        if (isDataSourceRequiringUniqueIdentifiers) {
            _uuid = ArrayList()
        }
        val items = data?.optJSONArray("PickerItems")
        if (items != null) {
            for (i in 0 until items.length()) {
                try {
                    val item = items.optJSONObject(i)
                    if (item != null) {
                        if (isDataSourceRequiringUniqueIdentifiers) {
                            _uuid!!.add(item.getString("UniqueId"))
                        }
                    }
                    addItemData(items[i])
                } catch (e: JSONException) {
                    mdcError("Error in %s : %s", TAG, e.message)
                }
            }
        }
    }

    fun addItemData(item: Any?) {
        _listPickerUtil?.addItemData(item)
    }

    /**
     * Run on each data update. The helper is rebuilt to match UsesObjectCells before items load,
     * the selection cache exists before _initializeSelections fills it, and items load before
     * selections are parsed.
     */
    override fun initialize(data: JSONObject?) {
        super.initialize(data)

        if (_selections == null) {
            _selections = ArrayList()
        }
        _listPickerUtil =
            if (usesObjectCells()) ObjectCellListPickerModelHelper(this) else TextListPickerModelHelper(
                this
            )
        val currentSearchString: String?
        if (_search == null) {
            _search = Search(data!!)
            currentSearchString = ""
        } else {
            // The search string from before this update decides below whether the new PickerItems
            // may replace _originalItems.
            currentSearchString = _search!!.searchString
            if (data != null) {
                val searchData = data.optJSONObject("Search")
                if (searchData != null) {
                    _search!!.setProperties(searchData)
                }
            }
        }
        val isDataSourceRequiringUniqueIdentifiers = supportsUniqueIdentifiers()
        if (isDataSourceRequiringUniqueIdentifiers && _selectedDataCache == null) {
            _selectedDataCache = HashMap()
        }
        _initializeItems()
        _initializeSelections()
        // One-shot flag: a requested refresh runs once and is cleared. The search is deactivated
        // unless searchInProgress(true) marked a search as still running.
        if (_mustRefreshSelections) {
            _mustRefreshSelections = false
            updateSelections()
            if (!_searchInProgress) {
                _search!!.searchActive(false)
            }
        }

        if (isDataSourceRequiringUniqueIdentifiers) {
            // In unique-id mode the first list is kept as the original for the model's lifetime,
            // regardless of later updates.
            if (_originalItems == null) _originalItems =
                data?.optJSONArray("PickerItems")
        } else if (currentSearchString!!.isEmpty()) // don't override the full list with a subset while searching
        {
            _originalItems = data?.optJSONArray("PickerItems")
        }
        getActivity()?.redraw()

    }

    /**
     * After this, calls that force-unwrap the callbacks or _search, such as loadItemsOnCreate or
     * isSearchEnabled, throw.
     */
    override fun destroy() {
        super.destroy()
        _callback = null
        _listPickerCallback = null
        if (_search != null) {
            _search!!.destroy()
            _search = null
        }
        _activityWeakReference = null
        _listPickerUtil = null
    }

    override fun listPickerSearchViewChanged(isActive: Boolean?) {}

    companion object {
        private const val TAG = "ListPickerModel"
    }

    /**
     * Parses Value into a new selection list. In unique-id mode each entry is an object whose
     * UniqueId is kept and whose JSON is cached; otherwise ints become strings, so [0,3] gives
     * ["0","3"]. Bad entries are logged and skipped.
     */
    private fun _initializeSelections() {
        val selections = ArrayList<String>()
        val isDataSourceRequiringUniqueIdentifiers = supportsUniqueIdentifiers()
        val jsonSelections = data?.optJSONArray("Value")
        if (jsonSelections != null) {
            for (i in 0 until jsonSelections.length()) {
                try {
                    if (isDataSourceRequiringUniqueIdentifiers) {
                        val newV = jsonSelections.optJSONObject(i)
                        val uuID = newV.getString("UniqueId")
                        selections.add(uuID)
                        _selectedDataCache!![uuID] = newV
                    } else {
                        selections.add(jsonSelections.getInt(i).toString())
                    }
                } catch (e: JSONException) {
                    mdcError("Error in %s : %s", TAG, e.message)
                }
            }
        }
        _selections = selections
    }

    private fun _updateSelectedIds(selectedIndexes: List<String>) {
        notifyCallback(selectedIndexes.toTypedArray<String>())
    }

    /**
     * Index strings become ints for the callback, so ["0","2"] gives [0,2]. A non-numeric or null
     * entry throws.
     */
    private fun _updateSelectedIndexes(selectedIndexes: List<String?>) {
        val selectedInt = IntArray(selectedIndexes.size)
        for (i in selectedIndexes.indices) {
            selectedInt[i] = selectedIndexes[i]?.toInt()!!
        }
        notifyCallback(selectedInt)
    }
}
