/*
 * Models an object collection section, with paging from its base class and search through a Search
 * object built from the same JSON. The layout is chosen once in init: with extensions it gets
 * spacing 12 and top spacing, otherwise spacing 0 and none, and both get 2 default columns and a
 * divider. The search flags report false when no Search exists, and destroy() releases the search
 * after the base cleanup.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.common.Search
import com.sap.mdk.client.ui.fiori.sections.ISearchable
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONObject

class ObjectCollectionModel(data: JSONObject?, callback: ISectionCallback?) :
    BasePagingModel(data,callback), ISearchable {

    private var _search: Search? = null
    override var layout: LayoutModel? = null
        private set

    init {
        _search = data?.let { Search(data) }
        // usesExtensions dereferences _data with !!, so this line throws if the base class left
        // _data null.
        layout = if (usesExtensions()) {
            LayoutModel(data, 2, 12, true)
        } else {
            LayoutModel(data, 2, true)
        }
    }

    override fun usesExtensions() : Boolean {
        return _data!!.optBoolean("Uses_Extensions", false)
    }

    fun extensionMaxWidth(): Int {
        return _data!!.optInt("Extension_MaxWidth", 0)
    }

    fun extensionHeight(): Int {
        return _data!!.optInt("Extension_Height", 0)
    }

    fun extensionRatio(): String {
        return _data!!.optString("Extension_Ratio", "")
    }

    override fun sectionType(): SectionType {
        return SectionType.OBJECT_COLLECTION
    }

    fun isFullPageList(): Boolean {
        return _data!!.optBoolean("isFullPageList")
    }

    override fun hideLazyLoadingIndicator() {
        // Does nothing when getView() returns null.
        getView()?.hideLazyLoadingIndicator()
    }

    override val search: Search? get() {
        return _search
    }

    override val isSearchEnabled: Boolean get() {
        return (_search != null && _search!!.isSearchEnabled)
    }

    override val isPersistentSearchMode: Boolean get() {
        return _search?.isPersistentSearchMode == true
    }

    override val isScanEnabled: Boolean get() {
        return search?.isScanEnabled ?: false
    }

    override val isCustomScan: Boolean get() {
        return search?.isCustomScan ?: false
    }

    override fun listPickerSearchViewChanged(isActive: Boolean?) {
    }

    override fun destroy() {
        super.destroy()
        layout = null
        if (_search != null) {
            _search!!.destroy()
            _search = null
        }
    }
}
