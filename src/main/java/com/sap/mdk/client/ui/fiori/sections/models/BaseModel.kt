/*
 * Holds one section's JSON definition in _data and reads its settings from it, falling back to
 * defaults when a key is absent. Calls that change what is drawn go to the attached ISectionView,
 * and user events go to the ISectionCallback. update() records the old layout type and control
 * separator, swaps in the new data, then sets isLayoutChanged and isControlSeparatorChanged. Those
 * flags stay set until the matching reset method is called. destroy() releases the view, footer,
 * callback and data, and most accessors then throw because they dereference _data with !!.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import android.view.View
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.views.ISectionView
import org.json.JSONException
import org.json.JSONObject

/**
 * BaseModel is the super class of all section models to the
 * different controllers.
 */
open class BaseModel : Any {
    /**
     * Set only by the two-argument constructor and cleared by destroy, so the callback helpers do
     * nothing before and after that span.
     */
    private var _callback: ISectionCallback? = null
    /**
     * Grows with every reloadRow call and is never cleared, only set to null by destroy, after
     * which reloadRow and hasRowReloaded throw.
     */
    private var _reloadedRows: HashSet<Int>? = HashSet()

    protected var _headerModel: HeaderModel? = null
    protected var _view: ISectionView? = null
    /**
     * Most accessors use !! on this, so calling them on an instance built with the no-argument
     * constructor, or after destroy, throws NullPointerException.
     */
    protected var _data: JSONObject? = null
    /**
     * Snapshots taken by update() before _data is replaced; the changed-flag setters compare the
     * new values against them.
     */
    private var _oldLayoutType: String? = null
    private var _oldControlSeparator = false
    private var _progressBarVisible = false

    @JvmField
    var _footerModel: FooterModel? = null
    var isControlSeparatorAllowed = false
        get() = field
        set(value) {
            field = value
        }
    /**
     * Written only by update() and cleared only by resetControlSeparatorChanged().
     */
    var isControlSeparatorChanged = false
        private set
    var isLayoutChanged = false
        protected set

    constructor() {}

    /**
     * A missing key counts as true, so a separator is shown unless the data turns it off.
     */
    open fun controlSeparator(): Boolean {
        return _data!!.optBoolean("controlSeparator", true)
    }

    val callback: ISectionCallback?
        get() = _callback

    fun bottomSectionSeparator(): Boolean {
        return _data!!.optBoolean("bottomSectionSeparator", true)
    }

    /**
     * Both arguments are required. setData is open, so a subclass override runs here before that
     * subclass's own fields are initialized.
     */
    constructor(data: JSONObject?, callback: ISectionCallback?) {
        if (data == null || callback == null) {
            throw IllegalArgumentException("Null data or callback.")
        }

        _callback = callback
        setData(data)
    }

    open fun setData(data: JSONObject?) {
        _data = data
    }

    /**
     * Returns 0 when the key is absent.
     */
    open fun maxItemCount(): Int {
        return _data!!.optInt("maxItemCount", 0)
    }

    /**
     * Created lazily on first call; each later call pushes the current _data into the cached
     * header, so it reflects the latest update.
     */
    fun headerModel(): HeaderModel? {
        if (_headerModel == null) {
            _headerModel = HeaderModel(_data, _callback)
        } else {
            _headerModel!!.setData(_data)
        }

        return _headerModel
    }

    /**
     * Uses the same lazy pattern as headerModel, resyncing the cached footer with the current
     * _data on each call.
     */
    fun footerModel(): FooterModel? {
        if (_footerModel == null) {
            _footerModel = FooterModel(_data, _callback)
        } else {
            _footerModel!!.setData(_data)
        }

        return _footerModel
    }

    open fun hasEmptySection(): Boolean {
        return _data!!.has("emptySectionCaption")
    }

    fun emptySectionCaption(): String {
        return _data!!.optString("emptySectionCaption")
    }

    /**
     * optString returns an empty string for a missing key, so this is false both when the style is
     * absent and when it is empty.
     */
    fun hasEmptySectionStyle(): Boolean {
        return _data!!.optString("emptySectionStyle")!!.isNotEmpty()
    }

    fun emptySectionStyle(): String {
        return _data!!.optString("emptySectionStyle")
    }

    fun name(): String {
        return _data!!.optString("_Name", "")
    }

    /**
     * optString without a fallback yields an empty string rather than null for a missing key, so
     * this base getter does not return null.
     */
    open val layoutType: String?
        get() = _data!!.optString("layoutType")

    fun progressBarVisible(): Boolean {
        return _progressBarVisible
    }

    /**
     * A JSONException is logged and not rethrown, so the caller cannot tell that the write failed.
     */
    fun setMaxItemCount(itemCount: Int) {
        try {
            _data!!.putOpt("maxItemCount", itemCount)
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    fun visible(): Boolean {
        return _data!!.optBoolean("visible", true)
    }

    /**
     * update runs first so that data, layout and changed flags are current before the view redraws
     * from the same object.
     */
    open fun redraw(data: JSONObject) {
        update(data)

        // Pass data to views to refresh data
        _view?.redraw(data)
    }

    open fun update(data: JSONObject) {
        // _oldConrolSeparator must be set up before _data because controlSeparator function depends on _data
        _oldLayoutType = layoutType
        _oldControlSeparator = controlSeparator()

        _data = data
        // layout is null in this class, so this only has an effect in subclasses that supply a
        // LayoutModel.
        layout?.update(data)

        // The flags must be computed after the swap. Example: "Horizontal" before and "Vertical"
        // now gives true, and the same type twice gives false.
        setLayoutChanged()
        setControlSeparatorChanged()
    }

    open fun getNumberOfColumns(): Int {
        return _data!!.optInt("numberOfColumns", 0)
    }

    open fun getUseSameHeight(): Boolean {
        return _data!!.optBoolean("useSameHeight", false)
    }

    /**
     * Returns the LayoutModel of this section; null when the section has no layout.
     * @return LayoutModel;
     */
    open val layout: LayoutModel?
        get() = null

    open fun redrawLayout() {}

    protected open fun setLayoutChanged() {
        val layoutType = this.layoutType
        // When the current type is null, it counts as a change only if the old type was non-null.
        // Two nulls give false.
        isLayoutChanged = if (layoutType == null) {
            _oldLayoutType != null
        } else {
            layoutType != _oldLayoutType
        }
    }

    private fun setControlSeparatorChanged() {
        // Example: the old data had no key, so the default is true. The new data sets
        // controlSeparator to false, so the flag becomes true.
        isControlSeparatorChanged = controlSeparator() != _oldControlSeparator
    }

    open fun refreshIndicators() {}

    open fun sectionType(): SectionType {
        return SectionType.UNIMPLEMENTED
    }

    open fun usesExtensions(): Boolean {
        return false
    }

    open fun setIndicatorState(data: JSONObject?) {}

    fun reloadData(itemCount: Int) {
        _view?.reloadData(itemCount)
    }

    /**
     * Records the position so that hasRowReloaded(position) reports true from then on.
     */
    fun reloadRow(position: Int) {
        _view?.reloadRow(position)
        _reloadedRows!!.add(position)
    }

    fun updateRow(position: Int, data: JSONObject?) {
        _view?.updateRow(position, data)
    }

    /**
     * The view is destroyed and detached first. The header is only dropped, while the footer is
     * destroyed and then dropped.
     */
    open fun destroy() {
        _view?.let {
            it.destroy()
            _view = null
        }
        _callback = null
        _reloadedRows = null

        _data = null
        _headerModel = null

        _footerModel?.let {
            it.destroy()
            _footerModel = null
        }
    }

    fun setSelectionMode(selectionMode: String?) {
        _view?.setSelectionMode(selectionMode)
    }

    fun callSearchCallback(searchStr: String) {
        _callback?.searchUpdated(searchStr)
    }

    fun onPressCallback(pos: Int, v: View?) {
        _callback?.onPress(pos, v)
    }

    fun callUpdateActionBarElevation(on: Boolean) {
        _callback?.updateActionBarElevation(on)
    }

    fun hasContextMenu(): Boolean {
        return _data!!.has("contextMenu")
    }

    fun hasRowReloaded(row: Int): Boolean {
        return _reloadedRows!!.contains(row)
    }

    open fun toggleSelectionOnAllItems(toggle: Boolean) {}

    fun contextMenu(): JSONObject? {
        return _data!!.optJSONObject("contextMenu")
    }

    /**
     * The flag is stored before the view is told, so the view can read progressBarVisible() during
     * updateProgressBar().
     */
    fun updateProgressBar(isVisible: Boolean) {
        _progressBarVisible = isVisible
        _view?.let {
            it.updateProgressBar()
        }
    }

    fun resetLayoutChanged() {
        isLayoutChanged = false
    }

    fun resetControlSeparatorChanged() {
        isControlSeparatorChanged = false
    }

    /**
     * Getter and Setter of the ISectionView for this instance
     * @return current ISectionView of this instance
     */
    fun getView(): ISectionView? {
        return _view
    }

    fun setView(view: ISectionView?) {
        _view = view
    }

    companion object {
        private const val TAG = "BaseModel"
    }
}
