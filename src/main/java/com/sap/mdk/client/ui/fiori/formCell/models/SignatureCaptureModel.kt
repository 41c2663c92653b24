/*
 * Configures a signature capture cell from JSON data and passes page open and close requests to
 * the callback in _signatureCallback. The callback, adapter and modal fragment are set from
 * outside, and destroy clears all of them. The create and close calls need the callback to be set,
 * including after destroy.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import androidx.fragment.app.Fragment

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.fragmentAdapters.MDKSignatureCaptureFormCellAdapter

import org.json.JSONObject

class SignatureCaptureModel(
    data: JSONObject,
    callback: IFormCellCallback
) : SimplePropertyModel(data, callback) {

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.SIGNATURE_CAPTURE_CELL
    }

    fun createSignatureCaptureFragmentPage() {
        // Throws NullPointerException when no callback is set.
        _signatureCallback!!.createSignatureCaptureFragmentPage()
    }

    fun closeSignatureCaptureFragmentPage() {
        _signatureCallback!!.closeSignatureCaptureFragmentPage()
    }

    fun getModalFrameTag(): String? {
        // Returns null instead of failing when no callback is set.
        return _signatureCallback?.getModalFrameTag()
    }

    fun setAdapter(adapter: MDKSignatureCaptureFormCellAdapter?) {
        _adapter = adapter
    }

    fun showUnderline(): Boolean {
        return data?.optBoolean("ShowUnderline", true) ?: true
    }

    fun showXMark(): Boolean {
        return data?.optBoolean("ShowXMark", true) ?: true
    }

    fun timestampFormatter(): String {
        return data?.optString("TimestampFormatter") ?: ""
    }

    fun watermarkText(): String {
        return data?.optString("WatermarkText") ?: ""
    }

    fun watermarkTextMaxLines(): Int {
        // Defaults to 5 lines when the key or the data is missing.
        return data?.optInt("WatermarkTextMaxLines", 5) ?: 5
    }

    fun showTimestampInImage(): Boolean {
        return data?.optBoolean("ShowTimestampInImage") == true
    }

    fun styles(): JSONObject? {
        return data?.optJSONObject("Styles")
    }

    fun hasStyles(): Boolean {
        // Is true whenever the key exists, even if its value is not an object; in that case
        // styles() returns null.
        return data?.has("Styles") ?: false
    }

    fun initialStatusText(): String {
        return data?.optString("InitialStatusText") ?: ""
    }

    fun capturedStatusText(): String? {
        // Unlike the other text getters, this one returns null rather than "" when the key is
        // absent, because null is the fallback.
        return data?.optString("CapturedStatusText", null)
    }

    fun getValue(): JSONObject? {
        return data?.optJSONObject("Value")
    }

    override fun destroy() {
        // Runs the base cleanup first, then drops the adapter, fragment and callback so they are
        // not held beyond the cell's life.
        super.destroy()
        _adapter = null
        modalPageFragment = null
        _signatureCallback = null
    }

    private var _adapter: MDKSignatureCaptureFormCellAdapter? = null
    var modalPageFragment: Fragment? = null
    var _signatureCallback: ISignatureCaptureFormCellCallback? = null
}
