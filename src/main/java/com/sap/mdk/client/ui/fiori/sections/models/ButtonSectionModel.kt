/*
 * Models a section of buttons. The items array and a LayoutModel are rebuilt from each new data
 * object. The item count comes from the items array itself, and each item returned is tagged with
 * whether the layout is horizontal. A layout change is also reported when only the horizontal
 * alignment differs.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ButtonSectionModel(data: JSONObject?, callback: ISectionCallback?) :
    BaseModel(data, callback) {
    /**
     * This overrides the base getter that always returns null, so update() forwards new data to
     * this layout.
     */
    override var layout: LayoutModel? = null
    private var _items: JSONArray? = null
    private var _oldHorizontalAlignment: String? = null

    fun getItem(position: Int): JSONObject {
        // The Horizontal flag is written into the stored item object itself, and it is true only
        // when layoutType equals "Horizontal" exactly.
        val item = _items!!.optJSONObject(position)

        try {
            item.put("Horizontal", "Horizontal" == layoutType)
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e)
        }
        return item
    }

    private fun setItemsAndLayout(_data: JSONObject?) {
        layout = LayoutModel(_data, 1, true)
        _items = _data?.optJSONArray("items")
    }

    /**
     * The count is the length of the items array, and any maxItemCount key in the data is ignored.
     */
    override fun maxItemCount(): Int {
        return _items!!.length()
    }

    // _oldHorizontalAlignment must be read before the layout is replaced
    override fun update(data: JSONObject) {
        _oldHorizontalAlignment = (layout)!!.horizontalAlignment()
        setItemsAndLayout(data)
        super.update(data)
    }

    override fun setLayoutChanged() {
        super.setLayoutChanged()

        // Alignment is checked only when the base comparison found no change. Example:
        // "Horizontal" stays the same but the alignment moves, which still marks the layout as
        // changed.
        if (!isLayoutChanged) {
            isLayoutChanged = _oldHorizontalAlignment != layout!!.horizontalAlignment()
        }
    }

    override fun sectionType(): SectionType {
        return SectionType.BUTTON_SECTION
    }

    override fun destroy() {
        super.destroy()
        layout = null
    }

    companion object {
        private const val TAG = "ButtonSectionModel"
    }

    /**
     * Runs after the property initializers and the BaseModel constructor, so layout and _items are
     * set before any update().
     */
    init {
        setItemsAndLayout(data)
    }
}
