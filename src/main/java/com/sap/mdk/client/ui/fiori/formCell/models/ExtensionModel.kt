/*
 * Describes an extension cell whose height, view and adapter come from the JSON and the callback.
 * A positive Height in dp is converted to pixels. redraw always marks the cell for redraw.
 * createAdapter prefers an adapter from the callback's view.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.formCell.adapters.ExtensionAdapter
import com.sap.mdk.client.ui.fiori.formCell.adapters.IBaseAdapter
import com.sap.mdk.client.ui.fiori.formCell.views.IExtensionView
import org.json.JSONObject

class ExtensionModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) :
    BaseFormCellModel(data, callback) {
    fun height(): Int {
        val defaultHeight = WRAP_CONTENT
        val height =
            data?.takeIf { it.has("Height") }?.optInt("Height", defaultHeight) ?: defaultHeight
        // Missing Height gives WRAP_CONTENT, which is negative and passed on unchanged, as is 0;
        // e.g. 100 becomes dpToPixel(100).
        return if (height > 0) LayoutUtil.getInstance().dpToPixel(height) else height
    }

    override fun redraw(data: JSONObject) {
        super.redraw(data)
        // Set after the base logic, so the flag stays set even when the base cleared it because of
        // a visibility change or a failed initialize.
        _requiresRedraw = true
    }

    val view: Any?
        get() = if (_callback != null) {
            _callback!!.view
        } else null

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.EXTENSION_CELL
    }

    val isPredefinedExtension: Boolean
        get() = data?.optBoolean("PredefinedExtension") ?: false

    fun onPress(view: View) {
        // Always reports row 0, and throws once destroy has cleared the callback.
        _callback!!.onPress(0, view)
    }

    /**
     * Uses the view's own adapter when the view implements IExtensionView and returns one;
     * otherwise it falls back to ExtensionAdapter.
     */
    fun createAdapter(): IBaseAdapter {
        val extensionView = view as? IExtensionView
        var adapter: IBaseAdapter? = null
        if (extensionView != null) {
            adapter = extensionView.createAdapter(this)
        }
        if (adapter == null) {
            adapter = ExtensionAdapter(this)
        }
        return adapter
    }
}
