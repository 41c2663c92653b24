/*
 * Holds a section's search settings and debounces search requests with java.util.Timer. The
 * constructor reads the optional "Search" object; later, each schedule call first asks
 * shouldSearchHappen, stores the accepted string in searchString, cancels every pending timer and
 * starts fresh ones, so only the newest request runs. When a timer fires, a ListPickerModel keeps
 * its selections and either re-initializes from its filtered static list or calls its search
 * callback; any other ISearchable just gets the callback.
 */
package com.sap.mdk.client.ui.fiori.common

import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import org.json.JSONObject
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class Search(params: JSONObject) {
    var isSearchEnabled = false
        private set
    var placeHolder = ""
        private set
    var isScanEnabled = false
    var isCustomScan = false
        private set
    private var _minimumCharacterThreshold = 0
    private var _delay: Long = 0
    /**
     * Pending timers; each accepted request cancels and clears them before adding its own, and
     * destroy nulls the list, after which any schedule call throws at the !!.
     */
    private var _timer: MutableList<Timer>? = ArrayList<Timer>()
    var searchString = ""
    private var _mode = "Expandable"
    val isSearchStringEmpty : Boolean
        get() {
            return searchString.isNullOrEmpty()
        }


    private var _model: ISearchable? = null
    private var _isSearching: Boolean = false

    /**
     * Without a "Search" object every setting keeps its default, so search stays disabled and mode
     * stays "Expandable".
     */
    init{
        val search = params.optJSONObject("Search")
        if (search != null) {
            setProperties(search)
        }
    }
    fun setProperties(properties: JSONObject) {
        isSearchEnabled = properties.optBoolean("Enabled", false)
        placeHolder = properties.optString("Placeholder", "")
        isScanEnabled = properties.optBoolean("BarcodeScanner", false)
        isCustomScan = properties.optString("OnScanPress", "").isNotEmpty()
        _minimumCharacterThreshold = properties.optInt("MinimumCharacterThreshold", 0)
        _delay = properties.optLong("Delay", 0)
        _mode = properties.optString("Mode", "Expandable")
    }

    val isPersistentSearchMode: Boolean
        get() = _mode.lowercase(Locale.getDefault()).equals("persistent")

    /**
     * Stores the flag for callers only; none of the scheduling code reads it.
     */
    fun searchActive(active: Boolean) {
        this._isSearching = active
    }

    fun searchActive(): Boolean {
        return this._isSearching
    }

    fun scheduleWithDelay(searchStr: String, model: ISearchable) {
        schedule(searchStr, model, _delay)
    }

    fun scheduleWithDelayBatch(searchStr: String, models: Array<ISearchable>) {
        scheduleBatch(searchStr, models, _delay)
    }

    fun scheduleImmediate(searchStr: String, model: ISearchable) {
        schedule(searchStr, model, 0)
    }

    private fun scheduleBatch(searchStr: String, models: Array<ISearchable>, delay: Long) {
        // A rejected request returns before searchString is updated, so the next request is still
        // compared against the last accepted string.
        if (!shouldSearchHappen(searchStr, delay, this.searchString)) {
            return
        }

        this.searchString = searchStr
        if (_timer!!.isNotEmpty()) {
            for (t in _timer!!) {
                t.cancel()
            }
            _timer!!.clear()
        }

        // One timer per model, all given the same string and delay, so the models are searched
        // independently once the delay passes.
        for(model in models) {
            val timer = scheduleTask(searchStr, model, delay)
            _timer!!.add(timer)
        }
    }

    private fun schedule(searchStr: String, model: ISearchable, delay: Long) {
        if (!shouldSearchHappen(searchStr, delay, this.searchString)) {
            return
        }

        this.searchString = searchStr

        /* Create a new task and reschedule */
        if (_timer!!.isNotEmpty()) {
            for (t in _timer!!) {
                t.cancel()
            }
            _timer!!.clear()
        }
        val timer = scheduleTask(searchStr, model, delay)
        _timer!!.add(timer)
    }

    /**
     * Example with threshold 3 and delay 500 after "ab" was accepted: "abc" passes at length 3,
     * "a" passes as a deletion, and "ab" again is rejected as unchanged; with delay 0 every
     * changed string passes.
     */
    fun shouldSearchHappen(searchStr: String, delay: Long, oldSearchString: String): Boolean {
        // do not search if old and new search string are equal
        if (oldSearchString == searchStr) {
            return false
        }

        if (delay <= 0) {
            return true
        }

        //Search if search string is smaller than current search string
        // delete or backspace
        if (searchStr.length <= this.searchString.length) {
            return true
        }

        // search if the threshold is reached as user enters text
        return searchStr.length >= _minimumCharacterThreshold
    }

    /**
     * The task runs on the timer's own background thread after delay milliseconds, not on the
     * thread that scheduled it.
     */
    private fun scheduleTask(searchStr: String, model: ISearchable, delay: Long): Timer {
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                if (model is ListPickerModel) {
                    model.findSelectedObjects() // to preserve selected items in the list search.
                    model.mustRefreshSelections(true)
                    // Apply the search string to pickerItems in Static list.
                    if (!model.supportsUniqueIdentifiers()) {
                        // Any exception from building or applying the filtered static list is
                        // discarded, leaving the list as it was.
                        try {
                            model.initialize(model.getStaticListData(searchStr))
                        } catch (e: Exception) {
                        }
                    } else {
                        model.callSearchCallback(searchString)
                    }
                } else {
                    model.callSearchCallback(searchString)
                }
            }
        }

        timer.schedule(task, delay)
        return timer
    }

    fun destroy() {
        if (_timer != null) {
            _timer!!.clear()
            _timer = null
        }

        this._model = null
    }
}
