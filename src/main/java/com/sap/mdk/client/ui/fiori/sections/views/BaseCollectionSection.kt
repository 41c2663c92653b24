/*
 * A list-style section view shows a model's items in a RecyclerView, framed by a header, a footer,
 * an empty-section placeholder and an optional persistent search bar. initialize links the model
 * to this view, asks the subclass for an adapter through createSectionAdapter, lets LayoutUtil
 * attach it, then runs configureView and configureSearch. redraw repeats that setup and swaps in a
 * new adapter only when the model reports a layout change. For object and contact tables,
 * contextMenu Items become an action map that feeds ObjectCellSwipeControl mappings. During a
 * swipe, getLeftKey and getRightKey store the key that onSwipeToRight and onSwipeToLeft then use
 * once. destroy releases the adapter, the receiver and the other references.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.`object`.ObjectCellSwipeControl
import com.sap.mdk.client.foundation.mdcWarn
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.SelectionMode
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionPagingAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseTableAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.ObjectTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel
import com.sap.mdk.client.ui.styling.StylingHelper

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements the swipe listener itself, so this instance is passed to ObjectCellSwipeControl and
 * receives its key queries and swipe callbacks.
 */
abstract class BaseCollectionSection : BaseSectionLinearLayout, ISectionView, ObjectCellSwipeControl.ObjectCellSwipeListener {

    /**
     * Null until initialize finds R.id.section_list, and null again after destroy, which is why
     * posted callbacks check it before use.
     */
    @JvmField
    var _container: RecyclerView? = null
    protected var _header: SectionHeader? = null
    protected var _footer: SectionFooter? = null
    /**
     * Set only by makeSearchable; configureSearch shows the persistent search bar only when this
     * is true and the model is an ISearchable with search enabled and persistent mode on.
     */
    var _isSearchable = false
    /**
     * When true, onConfigurationChanged posts updateLayoutForConfigChange, which does nothing here
     * unless a subclass overrides it.
     */
    var _isFireConfigurationChanged = false
    var _searchView: MDKCollectionsSearchView? = null
    /**
     * The helper currently bound to the list; attachSwipeControl detaches it before building a new
     * one, so a redraw does not leave two helpers on the same list.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Exists only while the built-in scanner path of configureSearch is active.
     */
    private var mReceiver: BroadcastReceiver? = null
    private var mSwipeControl: ObjectCellSwipeControl? = null
    /**
     * Written by getLeftKey and getRightKey while the swipe control asks for keys, then read and
     * cleared by onSwipeToRight and onSwipeToLeft.
     */
    var leftKey: String? = null
    var rightKey: String? = null
    /**
     * Maps each context-menu action name to its Mode, BackgroundColor, optional FontColor and
     * optional Image; entries persist across redraws, and destroy sets the map to null.
     */
    var actionMap: HashMap<String, HashMap<*, *>>? = HashMap()

    /**
     * Both constructors make the section fill the parent's width and wrap its content's height.
     */
    constructor(context: Context?) : super(context) {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Expects a non-null header model, which configureHeaderAndFooter checks first; the spacing
     * above is hidden only when a subclass opts in and the header model reports no header.
     */
    open fun configureHeader() {
        _header!!.configureHeader(this, _model!!.headerModel())
        if (hidesBeforeSectionSpacingIfNoHeader() && !_model!!.headerModel()!!.usesHeader()) {
            // remove spacing between header and this section
            findViewById<View>(R.id.before_section_spacing).visibility = View.GONE
        }
    }

    /**
     * The footer separator shows only when the footer model asks for it and hasNoItems is false;
     * the bottom separator follows bottomSectionSeparator; a separator absent from the layout is
     * skipped.
     */
    protected open fun configureFooter() {
        _footer!!.configureFooter(this, _model!!.footerModel())
        val footerSeparator = findViewById<View>(R.id.separator_above_footer)
        if (footerSeparator != null) {
            if (_model!!.footerModel()!!.footerSeparator() &&
                !_model!!.footerModel()!!.hasNoItems()
            ) {
                footerSeparator.visibility = View.VISIBLE
            } else {
                footerSeparator.visibility = View.GONE
            }
        }
        val separator = findViewById<View>(R.id.separator)
        if (separator != null) {
            if (_model!!.bottomSectionSeparator()) {
                separator.visibility = View.VISIBLE
            } else {
                separator.visibility = View.GONE
            }
        }
        if (hidesAfterSectionSpacingIfNoFooter() && !_model!!.footerModel()!!.usesFooter()) {
            // remove spacing between footer and this section
            findViewById<View>(R.id.after_section_spacing).visibility = View.GONE
        }
    }

    /**
     * The base class returns false, so it keeps the spacing views unless a subclass overrides
     * this.
     */
    protected open fun hidesBeforeSectionSpacingIfNoHeader(): Boolean {
        return false
    }

    protected open fun hidesAfterSectionSpacingIfNoFooter(): Boolean {
        return false
    }

    /**
     * Can be called before initialize: it returns when there is no model and configures each part
     * only when its model exists, which protects the non-null assertions in configureHeader and
     * configureFooter.
     */
    fun configureHeaderAndFooter() {
        if (_model == null) {
            return
        }
        if (_model!!.headerModel() != null) {
            configureHeader()
        }
        if (_model!!.footerModel() != null) {
            configureFooter()
        }
    }

    open fun configureEmptySection() {
        // The layout must contain an EmptySection with this id, or the cast fails.
        val emptySection = findViewById<View>(R.id.empty_section) as EmptySection
        if (_model != null)
            emptySection.configureSection(_model!!)
    }

    /**
     * Needs _model and _container, so it runs only after initialize; when the model has an empty
     * section, the list is hidden and swipe and selection setup are skipped.
     */
    private fun configureView() {
        configureHeaderAndFooter()
        configureEmptySection()
        if (_model!!.hasEmptySection()) {
            _container!!.visibility = View.GONE
        } else {
            _container!!.visibility = View.VISIBLE
            attachSwipeControl(_container!!.adapter, _model!!)
            configureSectionSelectionMode(_container!!.adapter, _model!!)
        }
    }

    /**
     * Called once from initialize, and again from redraw whenever the model's layout-changed flag
     * is set.
     */
    protected abstract fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter?

    fun makeSearchable() {
        _isSearchable = true
    }

    fun makeFireConfigurationChanged() {
        _isFireConfigurationChanged = true
    }

    /**
     * Releases the search view, the scan receiver, then the adapter, layout manager and scroll
     * listeners; after this, methods that assert _container is non-null will throw.
     */
    override fun destroy() {
        super.destroy()
        if (_searchView != null) {
            _searchView!!.destroy()
            _searchView = null
        }
        if (mReceiver != null) {
            unregisterScanBroadcastListener()
            mReceiver = null
        }
        if (_container != null) {
            val adapter = _container!!.adapter
            if (adapter != null && adapter is BaseCollectionSectionAdapter)
                adapter.destroy()
            _container!!.adapter = null
            _container!!.layoutManager = null
            _container!!.clearOnScrollListeners()
            _container = null
        }
        _header = null
        _footer = null
        mSwipeControl = null
        actionMap = null
        itemTouchHelper = null
    }

    /**
     * Hides the bottom separator, then lets the footer recompute its own separator from the footer
     * model.
     */
    override fun hideSeparator() {
        val separator = findViewById<View>(R.id.separator)
        if (separator != null) {
            separator.visibility = View.GONE
        }
        _footer!!.configureFooterSeparator(this, _model!!.footerModel())
    }

    override fun refreshIndicators() {}
    override fun setIndicatorState(data: JSONObject?) {}
    override fun setSelectionMode(mode: String?) {}

    fun setFocusMode(value: Boolean) {
        isFocusable = value
        isFocusableInTouchMode = value
    }

    override fun updateProgressBar() {}

    override fun initialize(model: BaseModel) {
        initialize(model, null)
    }

    /**
     * Order matters: the model is bound to this view first, header and footer exist before
     * configureView uses them, the adapter is attached before configureView reads it, and search
     * is set up last with initialSetup true.
     */
    open fun initialize(model: BaseModel, sectionedTableModel: SectionedTableModel?) {
        _model = model
        _model!!.setView(this)
        _sectionedTableModel = sectionedTableModel
        _header = SectionHeader()
        _footer = SectionFooter()
        // disable recycling of view type 0 in the section list
        _container = findViewById(R.id.section_list)
        if (_container != null) {
            _container!!.recycledViewPool?.setMaxRecycledViews(0, 0)
        }
        val sectionAdapter = createSectionAdapter(model)
        // Requires both the list and the subclass adapter to be non-null; a layout without
        // R.id.section_list or a null adapter throws here.
        LayoutUtil.getInstance().configureRecyclerViewWithLayoutManager(_container!!, sectionAdapter!!, this.context, model)
        configureView()
        configureSearch(true)
    }

    /**
     * Object tables first flag their table adapter to redraw. A layout change installs a freshly
     * created adapter; otherwise the current adapter's itemCount is synced to the model, then
     * views and search are reconfigured and a full refresh is posted.
     */
    open fun redraw() {
        if (_model!!.sectionType() != null && _model!!.sectionType() == SectionType.OBJECT_TABLE) {
            if (_container!!.adapter is BaseTableAdapter) {
                (_container!!.adapter as? BaseTableAdapter)?.redraw = true
            }
        }
        if (!_model!!.hasEmptySection()) {
            LayoutUtil.getInstance().configureControlSeparator(_container!!, _model!!)
            val layoutChanged = _model!!.isLayoutChanged
            // The flag is reset as soon as it is read, so the next redraw reuses the adapter
            // unless the model marks the layout changed again.
            _model!!.resetLayoutChanged()
            if (layoutChanged) {
                _model?.let {
                    createSectionAdapter(it)?.also { newBaseAdapter ->
                        LayoutUtil.getInstance().configureRecyclerViewWithLayoutManager(_container!!, newBaseAdapter, this.context, it)
                    }
                }
            } else {
                val curBaseAdapter: BaseCollectionSectionAdapter? = _container!!.adapter as? BaseCollectionSectionAdapter
                curBaseAdapter?.itemCount = _model!!.maxItemCount()
            }
        }

        configureView()
        configureSearch(false)

        if (!_model!!.hasEmptySection()) {
            // Posting defers the full refresh until after the current pass, and the let skips it
            // if destroy ran in between.
            post {
                _container?.let {
                    it.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun redraw(data: JSONObject?) {
        redraw()
    }

    override fun updateLayoutForConfigChange() {}
    /**
     * Passing true submits the query as well as displaying it; nothing happens without a search
     * view.
     */
    fun updateSearchString(searchText: String) {
        if (_searchView != null) {
            _searchView!!.setQuery(searchText, true)
        }
    }

    fun showDefaultScanner() {
        if (_searchView != null) {
            _searchView!!.setDefaultScanOnClickListener()
        }
    }

    /**
     * The model's count is set first so the adapter copies the new maxItemCount; reloadData(50)
     * leaves the model holding 50 and the adapter's itemCount equal to the model's maxItemCount,
     * and the posted refresh is skipped once the list or its adapter is gone.
     */
    override fun reloadData(itemCount: Int) {
        _model!!.setMaxItemCount(itemCount)
        val indeterminateAdapter: BaseCollectionSectionAdapter? = _container!!.adapter as? BaseCollectionSectionAdapter
        indeterminateAdapter?.itemCount = _model!!.maxItemCount()
        post {
            if (_container != null && _container!!.adapter != null) {
                _container!!.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the row at index is rebound, on a later pass; the null check skips it if the section
     * was destroyed first.
     */
    override fun reloadRow(index: Int) {
        post {
            if (null != _container) {
                _container!!.adapter!!.notifyItemChanged(index)
            }
        }
    }

    /**
     * Adapters that are not BaseCollectionSectionAdapter ignore the update.
     */
    override fun updateRow(index: Int, data: JSONObject?) {
        (_container!!.adapter as? BaseCollectionSectionAdapter)?.apply {
            updateRow(_container!!, index, data)
        }
    }

    override fun hideLazyLoadingIndicator() {
        // Only paging adapters show a lazy-loading indicator, so other adapters are left alone.
        if (_container!!.adapter is BaseCollectionSectionPagingAdapter) {
            (_container!!.adapter as BaseCollectionSectionPagingAdapter?)?.apply {
                hideLazyLoadingIndicator()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (_isFireConfigurationChanged) {
            post { updateLayoutForConfigChange() }
        }
    }

    /**
     * The search view is looked up on every call, and the scan icon and close-button tint are
     * always applied before the mode is decided.
     */
    protected fun configureSearch(initialSetup: Boolean) {
        _searchView = findViewById(R.id.search)
        if (_searchView != null) {
            _searchView!!.setScanIcon(ContextCompat.getDrawable(context, R.drawable.ic_scan_24dp))
            val closeBtn: ImageView? = _searchView!!.findViewById(com.sap.cloud.mobile.fiori.R.id.search_close_btn)
            if (closeBtn != null) {
                closeBtn.setColorFilter(context.getColor(com.sap.cloud.mobile.fiori.R.color.buttonGrey), PorterDuff.Mode.SRC_ATOP)
            }

            // Captured before any change so the hide branch can tell whether the bar was already
            // gone.
            val previousVisibility: Int = _searchView!!.visibility
            if (_isSearchable && _model is ISearchable && (_model as ISearchable).isSearchEnabled &&
                (_model as ISearchable).isPersistentSearchMode
            ) {
                // Reinitializing only on first setup or when the bar was not visible keeps a
                // visible bar's state across redraws.
                if (initialSetup || _searchView!!.getVisibility() != View.VISIBLE) {
                    _searchView!!.initialize(_model as ISearchable)
                }
                _searchView!!.setOnCollapseBtnClickListener(OnClickListener { v ->
                    _searchView!!.setQuery("", true)
                    _searchView!!.clearFocus()
                })
                // A custom scan forwards the press to the model's callback; otherwise scan results
                // arrive through a local broadcast.
                if ((_model as ISearchable).isScanEnabled) {
                    _searchView!!.setScanEnabled(true)
                    if ((_model as ISearchable).isCustomScan) {
                        _searchView!!.setOnScanBtnClickListener(OnClickListener { _ -> _model!!.callback?.onScanPress() })
                    } else {
                        registerScanBroadcastListener()
                    }
                } else {
                    _searchView!!.setScanEnabled(false)
                    unregisterScanBroadcastListener()
                }
            } else if (initialSetup || previousVisibility != View.GONE) {
                _searchView!!.visibility = View.GONE
                unregisterScanBroadcastListener()
            }
            // Runs in every case where the search view exists, shown or hidden.
            _searchView!!.initFocusMode(this)
        }
    }

    /**
     * Unregistering first means repeated configureSearch calls leave exactly one receiver
     * listening for "SEARCHVIEW-SCAN".
     */
    private fun registerScanBroadcastListener() {
        unregisterScanBroadcastListener()
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, data: Intent) {
                // Acts only on intents with extras; a non-empty "SCAN-RESULT" string is submitted
                // as the search query.
                data.extras?.let {
                    val barcode = data.getStringExtra("SCAN-RESULT")!!
                    if (barcode.isNotEmpty()) {
                        _searchView!!.setQuery(barcode, true)
                    }
                }
            }
        }
        val intentFilter = IntentFilter("SEARCHVIEW-SCAN")
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver!!, intentFilter)
    }

    /**
     * Keeps the mReceiver reference; only destroy sets it to null.
     */
    private fun unregisterScanBroadcastListener() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver!!)
        }
    }

    // Adds swipe gesture detection on the Table view items if sectiontype is Object Table or Contact Table.
    // Action properties can be customized using contextMenu in the section definition.
    private fun attachSwipeControl(adapter: RecyclerView.Adapter<*>?, model: BaseModel) {
        // Any section type other than object table or contact table gets no swipe control.
        if (model.sectionType() == null ||
            model.sectionType() != SectionType.OBJECT_TABLE &&
            model.sectionType() != SectionType.CONTACT_TABLE
        ) {
            return
        }
        // Detaching the previous helper stops the old swipe control from handling touches after a
        // redraw.
        if (itemTouchHelper != null) {
            itemTouchHelper!!.attachToRecyclerView(null)
        }
        attachSwipeControlToRecycleView(_container, context, model)
    }

    // This is responsible for checking if the contextmenu and items exist in the metadata. It then calls other private methods for constructing the action map and for adding those actions as swipe items.
    private fun attachSwipeControlToRecycleView(
        container: RecyclerView?, context: Context,
        model: BaseModel
    ) {
        // Without a contextMenu, no swipe control or helper is created.
        if (!model.hasContextMenu()) {
            return
        }
        val json: JSONObject? = model.contextMenu()
        // The control and its helper are created even when Items is missing; in that case no
        // mappings are added.
        mSwipeControl = ObjectCellSwipeControl(context, this)
        // Construct the actions map and add the actions into the map with "Key" as key.
        if (json!!.has(ITEMS_KEY) && json.optJSONArray(ITEMS_KEY) != null) {
            val swipeItems: JSONArray? = json.optJSONArray(ITEMS_KEY)
            if (swipeItems != null) {
                constructActionMap(context, swipeItems)
                addActionsToMapping(mSwipeControl)
            }
        }
        itemTouchHelper = ItemTouchHelper(mSwipeControl!!)
        itemTouchHelper!!.attachToRecyclerView(container)
    }

    // Construct the action map from contextmenu custom and default properties.
    private fun constructActionMap(context: Context, swipeItems: JSONArray) {
        // Defaults are set before the style so that style colors override them, and the image
        // loads in the background; an item whose "_Name" repeats an earlier one replaces that
        // entry.
        for (i in 0 until swipeItems.length()) {
            val action = HashMap<String, Any>()
            val actionItem = swipeItems.optJSONObject(i)!!
            // Add default properties
            setActionDefaultStyle(context, actionItem, action)
            // Add custom properties
            setActionStyle(actionItem, action)
            setActionImage(context, actionItem, action)
            actionMap!!.put(actionItem.optString("_Name"), action)
        }
    }

    // Construct the action map based on default properties: BackgroundColor, FontColor and Mode.
    private fun setActionDefaultStyle(
        context: Context,
        actionItem: JSONObject,
        action: HashMap<String, Any>
    ) {
        //Based on "MODE" property, set BackgroundColor.
        var backgroundColor = ContextCompat.getColor(
            context,
            com.sap.cloud.mobile.fiori.R.color.sap_ui_positive_text
        )
        // Mode "Deletion" gives the negative background and a white FontColor; any other Mode, or
        // none, records "Normal" with the positive background and no FontColor.
        val mode = if (actionItem.has(MODE_KEY)) {
            val mode = actionItem.optString(MODE_KEY)
            if (mode == DELETE_KEY) {
                backgroundColor = ContextCompat.getColor(
                    context,
                    com.sap.cloud.mobile.fiori.R.color.sap_ui_negative_text
                )

                // Add default font color associated with this mode.
                action[FONTCOLOR_KEY] = ContextCompat.getColor(
                    context,
                    com.sap.cloud.mobile.fiori.R.color.white
                )
                DELETE_KEY
            } else {
                "Normal"
            }
        } else {
            "Normal"
        }

        // Add default properties for BackgroundColor and Mode.
        action[MODE_KEY] = mode
        action[BACKGROUNDCOLOR_KEY] = backgroundColor
    }

    // Add custom action properties from the style file: FontColor and BackgroundColor in the action map.
    fun setActionStyle(actionItem: JSONObject, action: HashMap<String, Any>) {
        // The Style value names an entry in StylingHelper's styles; background-color and
        // font-color, when present, replace the defaults.
        if (actionItem.has(STYLE_KEY) && StylingHelper.getStyles() != null) {
            val styles = StylingHelper.getStyles()
            val styleName = actionItem.optString(STYLE_KEY)
            val style = if (styles != null) styles.optJSONObject(styleName) else null
            if (style != null) {
                try {
                    // Replace background and font color if they exist in the Style file.
                    val backgroundColor =
                        if (style.has("background-color")) Color.parseColor(
                            style.optString(
                                "background-color"
                            )
                        ) else null
                    backgroundColor?.let { action.put(BACKGROUNDCOLOR_KEY, backgroundColor) }

                    val fontColor = if (style.has("font-color")) Color.parseColor(
                        style.optString("font-color")
                    ) else null
                    fontColor?.let { action.put(FONTCOLOR_KEY, fontColor) }
                } catch (e: IllegalArgumentException) {
                    mdcWarn("Error in %s : %s", TAG, e.message)
                    throw e
                }
            }
        }
    }

    // Adds showable icon on the action. If there is no image provided, do not show any icon.
    fun setActionImage(context: Context, actionItem: JSONObject, action: HashMap<String, Any>) {
        // The image callback can arrive after addActionsToMapping has run, so it resizes the icon,
        // tints it with any FontColor, stores it and re-adds both mappings itself.
        if (actionItem.has(IMAGE_KEY)) {
            val imageName = actionItem.optString(IMAGE_KEY)
            ImageUtil.getImageDrawableAsynch(imageName, context, true, null, object : ImageResponseHandlerImpl() {
                override fun onSuccess(image: BitmapDrawable?, vararg cbParams: String?) {
                    if (image?.bitmap != null) {
                        val bitmap = image.bitmap
                        StylingHelper.setDensity(context.resources.displayMetrics.density)
                        // Converts 24 dp to pixels using the density set on the line above, for a
                        // square icon.
                        val pixelIcon = StylingHelper.pxFromDp(24.0f)?.toInt()

                        pixelIcon?.let {
                            val drawable: Drawable = BitmapDrawable(
                                context.resources,
                                Bitmap.createScaledBitmap(
                                    bitmap,
                                    pixelIcon,
                                    pixelIcon,
                                    true
                                )
                            )
                            if (action.containsKey(FONTCOLOR_KEY)) {
                                drawable.setTint((action[FONTCOLOR_KEY] as Int?)!!)
                            }
                            // Adds image in action map.
                            action[IMAGE_KEY] = drawable
                            // Updates the swipe mappings when they were already built without the icon.
                            val name = actionItem.optString("_Name")
                            val backgroundColor = action[BACKGROUNDCOLOR_KEY] as? Int
                            // The identity check re-maps only when the map still holds this same
                            // action object, so an action replaced by a later rebuild is not
                            // overwritten by a stale callback.
                            if (actionMap?.get(name) === action && backgroundColor != null) {
                                mSwipeControl?.addLeftMapping(name, backgroundColor, drawable)
                                mSwipeControl?.addRightMapping(name, backgroundColor, drawable)
                            }
                        }
                    }
                }
            })
        }
    }

    // Adds actions from the action map into swipeControl.
    private fun addActionsToMapping(swipeControl: ObjectCellSwipeControl?) {
        // Each action goes into both the left and right mappings under its name; entries without
        // an Int background are skipped, and the image may still be null here.
        for ((key, actionProperties) in actionMap!!) {
            val backgroundColor: Int? = actionProperties[BACKGROUNDCOLOR_KEY] as? Int
            // Adds left swipe action with its background color and image.
            backgroundColor?.let { swipeControl?.addLeftMapping(key, backgroundColor, actionProperties[IMAGE_KEY] as? Drawable) }

            // Adds right swipe action with its background color and image.
            backgroundColor?.let { swipeControl?.addRightMapping(key, backgroundColor, actionProperties[IMAGE_KEY] as? Drawable) }
        }
        // Sets the minimum ratio a user must swipe to trigger an action.
        if (actionMap!!.isNotEmpty()) {
            swipeControl?.setSwipeToLeftRatio(0.4f)
            swipeControl?.setSwipeToRightRatio(0.4f)
        }
    }

    /**
     * Acts only if getRightKey captured a key; it forwards the position, refreshes the whole list
     * so the swiped row redraws, and clears the key so it is used once.
     */
    override fun onSwipeToLeft(viewHolder: RecyclerView.ViewHolder, position: Int) {
        rightKey?.let {
            val adapter = _container!!.adapter

            if (adapter is BaseCollectionSectionAdapter) {
                adapter.onSwipeToLeft(position)
            }
            _container!!.adapter?.notifyDataSetChanged()
            rightKey = null
        }
    }

    /**
     * Mirrors onSwipeToLeft, using the key captured by getLeftKey.
     */
    override fun onSwipeToRight(viewHolder: RecyclerView.ViewHolder, position: Int) {
        leftKey?.let {
            val adapter = _container!!.adapter

            if (adapter is BaseCollectionSectionAdapter) {
                adapter.onSwipeToRight(position)
            }
            _container!!.adapter?.notifyDataSetChanged()
            leftKey = null
        }
    }

    // Returns the section adapter unless multiple selection mode is enabled on it.
    private fun getSelectableAdapter(): BaseCollectionSectionAdapter? {
        val adapter = _container?.adapter
        // Returning null while multiple selection is on means no swipe keys, so rows cannot be
        // swiped in that mode.
        return if (adapter != null && !isSelectionModeEnabled(adapter)) adapter as? BaseCollectionSectionAdapter else null
    }

    // Get left keys.
    override fun getLeftKey(viewHolder: RecyclerView.ViewHolder): String? {
        var result: String? = null
        // A negative position means the holder is not bound to an item, so no key is offered; only
        // the first key in the adapter's list is used.
        if (viewHolder.bindingAdapterPosition >= 0) {
            val adapter = getSelectableAdapter()
            if (adapter != null) {
                val leftRightKeys = adapter.getLeftKey(viewHolder.bindingAdapterPosition)
                result = if (leftRightKeys != null && leftRightKeys.isNotEmpty()) leftRightKeys[0] else null
            }
        }
        // Stored even when null, so a key left over from an earlier gesture is cleared.
        leftKey = result
        return result
    }

    // Get right keys.
    override fun getRightKey(viewHolder: RecyclerView.ViewHolder): String? {
        var result: String? = null
        if (viewHolder.bindingAdapterPosition >= 0) {
            val adapter = getSelectableAdapter()
            if (adapter != null) {
                val leftRightKeys = adapter.getRightKey(viewHolder.bindingAdapterPosition)
                result = if (leftRightKeys != null && leftRightKeys.isNotEmpty()) leftRightKeys[0] else null
            }
        }
        // Same rule as leftKey: always overwritten, so onSwipeToLeft acts only on a key found for
        // this holder.
        rightKey = result
        return result
    }

    // Set multiple selection mode on the MDKCollectionsSectionTable if all conditions are met.
    private fun configureSectionSelectionMode(adapter: RecyclerView.Adapter<*>?, model: BaseModel) {
        // Only object tables can enter multiple selection; the cast assumes their model is a
        // BaseTableModel.
        if (model.sectionType() == null || model.sectionType() != SectionType.OBJECT_TABLE) {
            return
        }

        val tablemodel: BaseTableModel = model as BaseTableModel
        if (tablemodel.selectionMode() === SelectionMode.MULTIPLE && adapter is BaseTableAdapter) {
            adapter.toggleOnSectionSelectionMode()
        }
    }

    // Check if multiple selection mode is enabled on the adapter
    private fun isSelectionModeEnabled(adapter: RecyclerView.Adapter<*>): Boolean {
        // Multiple selection counts only for an ObjectTableAdapter whose mode is MULTIPLE.
        return adapter is ObjectTableAdapter &&
                adapter.selectionMode === SelectionMode.MULTIPLE
    }

    /**
     * The string keys are both JSON property names in contextMenu items and keys in the action
     * map; DELETE_KEY is the Mode value that selects the delete style.
     */
    companion object {
        private val TAG: Any = "BaseCollectionSection"
        const val ITEMS_KEY = "Items"
        const val MODE_KEY = "Mode"
        const val STYLE_KEY = "Style"
        const val BACKGROUNDCOLOR_KEY = "BackgroundColor"
        const val FONTCOLOR_KEY = "FontColor"
        const val IMAGE_KEY = "Image"
        const val DELETE_KEY = "Deletion"
    }
}
