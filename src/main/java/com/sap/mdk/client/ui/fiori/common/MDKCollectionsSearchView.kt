/*
 * A search field that sends typed and submitted queries to a Search object taken from the model it
 * searches, which is either one model or an array of models. One of the initialize overloads must
 * run first: it stores the models, takes the Search object and installs the listeners, and no
 * query is forwarded before that. Focus changes switch the search state on, or off through the
 * list picker's own flag, swap the magnifier for a back arrow, and hide the keyboard.
 * initFocusMode also registers a local broadcast receiver that leaves a collection section's focus
 * mode, and destroy releases the Search, the receiver and every reference.
 */
package com.sap.mdk.client.ui.fiori.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.search.FioriSearchView
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.views.BaseCollectionSection

class MDKCollectionsSearchView : FioriSearchView {
    /**
     * Set from the searched model in setupSearchListeners, then destroyed and cleared in destroy.
     */
    private var searcher: Search? = null
    private var _modelToSearch: ISearchable? = null
    /**
     * Non-null only after the array overload runs, and its presence switches both query callbacks
     * to send the query to every model.
     */
    private var _modelsToSearch: Array<ISearchable>? = null
    private var _searchIconImage: ImageView? = null
    private var _collectionSection: BaseCollectionSection? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun getSearcher(): Search? {
        return searcher
    }

    /**
     * Single-model setup. The model must be stored before setupSearchListeners, which reads it. On
     * phones the search frame's side margins are set to zero.
     */
    fun initialize(modelToSearch: ISearchable?) {
        _modelToSearch = modelToSearch
        val magImage = findViewById<View>(R.id.search_mag_icon)
        _searchIconImage = if (magImage is ImageView) magImage else null
        setupSearchListeners()
        _searchIconImage?.setImageResource(com.sap.mdk.client.ui.R.drawable.ic_search_24)
        if (!Utility.isTablet(context)) {
            val searchFrame = (findViewById<LinearLayout>(R.id.search_edit_frame))
            val lp = searchFrame.layoutParams
            val layoutParams = if (lp is LinearLayout.LayoutParams) lp else null
            layoutParams?.leftMargin = 0
            layoutParams?.rightMargin = 0
        }
    }

    fun initialize(modelsToSearch: Array<ISearchable>) {
        _modelsToSearch = modelsToSearch
        // The array must hold at least one model, because its first element supplies the
        // placeholder, the scan flag and the Search object.
        _modelToSearch = _modelsToSearch!![0]
        val magImage = findViewById<View>(R.id.search_mag_icon)
        _searchIconImage = if (magImage is ImageView) magImage else null
        setupSearchListeners()
        _searchIconImage?.setImageResource(com.sap.mdk.client.ui.R.drawable.ic_search_24)
        if (!Utility.isTablet(context)) {
            val searchFrame = (findViewById<LinearLayout>(R.id.search_edit_frame))
            val lp = searchFrame.layoutParams
            val layoutParams = if (lp is LinearLayout.LayoutParams) lp else null
            layoutParams?.leftMargin = 0
            layoutParams?.rightMargin = 0
        }
    }

    /**
     * Registered only by initFocusMode. Any broadcast it receives turns off focus mode for the
     * section stored there.
     */
    private var mMessageReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            _collectionSection?.setFocusMode(false)
        }
    }

    fun initFocusMode(collectionSection: BaseCollectionSection?) {
        collectionSection?.setFocusMode(true)
        _collectionSection = collectionSection
        // Listens for the "receive-scanning-result" action through the app-local broadcast
        // manager, and destroy unregisters it.
        mMessageReceiver?.let { LocalBroadcastManager.getInstance(context).registerReceiver(it, IntentFilter("receive-scanning-result")) }
    }

    private fun setupSearchListeners() {
        this.visibility = View.VISIBLE
        // A null model leaves searcher null, so both query callbacks below do nothing.
        this.searcher = _modelToSearch?.search
        this.queryHint = this.searcher?.placeHolder
        // Section models show the search field expanded; other models start iconified
        listPickerSearchMode = _modelToSearch !is BaseModel
        // listPickerSearchMode lives in the companion object, so every instance shares it and it
        // holds the value from whichever view was set up last.
        setIconifiedByDefault(listPickerSearchMode)
        // The scan button stays off when there is no Search object.
        setScanEnabled(this.searcher?.isScanEnabled ?: false)
        this.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (hasFocus && v is MDKCollectionsSearchView) {
                searcher?.searchActive(true)
                _searchIconImage?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
                val activity: Activity?
                if (context is Activity)
                    activity = context as Activity
                else
                    activity = null
                activity?.let {
                    // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the
                    // keyboard appears.
                    activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                }
            } else {
                // This branch also runs when focus goes to a view that is not an
                // MDKCollectionsSearchView. The hasFocus check below limits the icon reset and the
                // focus-mode restore to a real loss of focus.
                val inputService = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                val inputMethodManager =
                    if (inputService is InputMethodManager) inputService else null
                inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
                // A list picker model clears its own in-progress flag instead of the Search being
                // marked inactive.
                if (_modelToSearch != null && _modelToSearch is ListPickerModel) {
                    val listPickerModel = _modelToSearch as ListPickerModel
                    listPickerModel.searchInProgress(false)
                } else
                    searcher?.searchActive(false)
                if (!hasFocus) {
                    // Turns focus mode back on for the section, which the scanning broadcast had
                    // turned off.
                    _collectionSection?.setFocusMode(true)
                    _searchIconImage?.setImageResource(com.sap.mdk.client.ui.R.drawable.ic_search_24)
                }
            }
        }
        this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit skips the delay and starts an immediate search for each model in the array,
            // or else for the single model. It returns true to mark the query as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                searcher?.let { search ->
                    if (_modelsToSearch != null) {
                        _modelsToSearch?.forEach {
                            search.scheduleImmediate(query, it)
                        }
                    } else
                        _modelToSearch?.let {
                            search.scheduleImmediate(query, it)
                        }
                }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke schedules a delayed search, one batch when there is an array and
                // otherwise the single model, which is also flagged in progress if it is a list
                // picker.
                _modelToSearch?.let { model ->
                    searcher?.let { search ->
                        if (_modelsToSearch != null) {
                            search.scheduleWithDelayBatch(newText, _modelsToSearch!!) //Text changed with delay
                        } else {
                            search.scheduleWithDelay(newText, model) //Text changed with delay
                            if (model is ListPickerModel) {
                                model.searchInProgress(true)
                            }
                        }
                    }
                }
                return true
            }
        })
        // Returning false lets SearchView carry out its default close behaviour after focus is
        // cleared.
        this.setOnCloseListener {
            this.clearFocus()
            false
        }
        // Clearing focus fires the focus listener's loss branch, which hides the keyboard and
        // restores the icon.
        this.setOnCollapseBtnClickListener { view -> this.clearFocus() }
    }

    override fun onActionViewExpanded() {
        super.onActionViewExpanded()
        // The companion flag is shared by every instance of the view.
        _actionViewMode = true
        _modelToSearch?.listPickerSearchViewChanged(true)
    }


    override fun onActionViewCollapsed() {
        super.onActionViewCollapsed()
        _actionViewMode = false
        _modelToSearch?.listPickerSearchViewChanged(false)
    }

    /**
     * Safe to call twice in the sense that each step checks its field first, so a second call
     * finds everything null and does nothing.
     */
    fun destroy() {
        searcher?.let {
            it.destroy()
            searcher = null
        }
        mMessageReceiver?.let {
            // Must run before the field is nulled, because unregisterScanBroadcastListener reads
            // mMessageReceiver.
            unregisterScanBroadcastListener()
            mMessageReceiver = null
        }
        _modelToSearch = null
        _modelsToSearch = null
        _searchIconImage = null
        _collectionSection = null
    }

    private fun unregisterScanBroadcastListener() {
        mMessageReceiver?.let {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
        }
    }

    companion object {
        private var _actionViewMode = false

        var listPickerSearchMode = false
    }
}
