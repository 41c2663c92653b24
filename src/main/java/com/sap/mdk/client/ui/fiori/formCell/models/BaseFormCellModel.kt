/*
 * Holds the state of one form cell, built from a JSON definition, and forwards user actions to an
 * IFormCellCallback. The constructor runs initialize, which stores the JSON and reads _Name,
 * Validation and Styles; the other accessors read keys from data on each call and fall back to
 * defaults. redraw runs initialize again with new JSON and sets one-shot redraw, removal or
 * display flags, and the requires* readers clear each flag as they return it. Subclasses override
 * initialize and widgetType, and destroy drops the callback.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.foundation.mdcError
import org.json.JSONObject

/**
 * initialize is called from the init block while the superclass is still being built, so an
 * override runs before the subclass's own property initializers.
 */
open class BaseFormCellModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) {
    /**
     * Starts true; only setRequiresNotify changes it, and nothing in this class reads it except
     * requiresNotify.
     */
    private var _requiresNotify = true
    private var _name: String? = null
    private var _validationProperties: ValidationProperties? = null
    protected var _styles: JSONObject? = null
    var data: JSONObject? = null
    @JvmField
    var _requiresRedraw = false
    private var _requiresDisplay = false
    private var _requiresRemoval = false

    var _callback: IFormCellCallback? = callback
    /**
     * optString gives an empty string for a missing key, so this returns null only when the cell
     * has no Styles object.
     */
    open fun getStyle(subview: String): String? {
        return if (_styles != null) {
            _styles!!.optString(subview)
        } else null
    }

    fun callback(): IFormCellCallback? {
        return _callback
    }

    open fun caption(): String {
        var retVal = ""
        if (data != null) {
            val caption = data!!.optString("Caption")
            if (caption != null) {
                retVal = caption
            }
        }
        return retVal
    }

    fun helperText(): String {
        var retVal = ""
        if (data != null) {
            val helperText = data!!.optString("HelperText")
            if (helperText != null) {
                retVal = helperText
            }
        }
        return retVal
    }

    /**
     * Stores the new JSON before reading fields, so a missing _Name throws a JSONException after
     * data has already been replaced.
     */
    @Throws(Exception::class)
    open fun initialize(data: JSONObject?) {
        if (data == null) {
            throw Exception("Form Cell params cannot be null")
        }
        this.data = data
        _name = data.getString("_Name")
        _validationProperties = ValidationProperties(data.optJSONObject("Validation"))
        _styles = data.optJSONObject("Styles")
    }

    fun separator(): Boolean {
        return data?.optBoolean("Separator", false) ?: false
    }

    fun hasSeparator(): Boolean {
        return data?.has("Separator") ?: false
    }

    fun enabled(): Boolean {
        return data?.optBoolean("Enabled", true) ?: true
    }

    open fun isEditable(): Boolean {
        return data?.optBoolean("IsEditable", true) ?: true
    }

    fun isVisible(): Boolean {
        return data?.optBoolean("IsVisible", true) ?: true
    }

    fun name(): String? {
        return _name
    }

    fun setInternalName(name: String) {
        _name = name
    }

    fun requiresNotify(): Boolean {
        return _requiresNotify
    }

    fun setRequiresNotify(value: Boolean) {
        _requiresNotify = value
    }

    /**
     * With no callback, the resulting exception is caught and logged instead of reaching the
     * caller.
     */
    open fun notifyCallback(value: Any?) {
        try {
            callback()!!.valueChanged(value)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    /**
     * Compares visibility before and after reinitializing, e.g. IsVisible true then false cancels
     * the redraw and sets the removal flag, while false then true sets the display flag. A _redraw
     * key in the new JSON adds to any redraw request that is already pending.
     */
    open fun redraw(data: JSONObject) {
        _requiresRedraw = _requiresRedraw || data.optBoolean("_redraw")
        val isVisible = isVisible()
        try {
            initialize(data)
            if (isVisible != isVisible()) {
                _requiresRedraw = false
                if (isVisible) {
                    _requiresRemoval = true
                } else {
                    _requiresDisplay = true
                }
            }
        } catch (e: Exception) {
            // On failure the pending redraw is dropped, but data may already hold the new JSON.
            _requiresRedraw = false
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    /**
     * Read and clear: a second call returns false until redraw sets the flag again.
     */
    fun requiresRedraw(): Boolean {
        val ret_val = _requiresRedraw
        _requiresRedraw = false
        return ret_val
    }

    fun requiresRemoval(): Boolean {
        val ret_val = _requiresRemoval
        _requiresRemoval = false
        return ret_val
    }

    fun requiresDisplay(): Boolean {
        val ret_val = _requiresDisplay
        _requiresDisplay = false
        return ret_val
    }

    open fun widgetType(): FormCell.WidgetType {
        throw RuntimeException("Invalid call to widgetType - not implemented")
    }

    fun validationProperties(): ValidationProperties? {
        return _validationProperties
    }

    /**
     * Throws if destroy has already cleared the callback.
     */
    fun callSearchCallback(searchStr: String) {
        _callback!!.searchUpdated(searchStr)
    }

    fun getForegroundActivity(): FragmentActivity? {
        var activity: FragmentActivity? = null
        if (_callback != null) {
            activity = _callback!!.foregroundActivity
        }
        return activity
    }

    fun getForegroundAppCompatActivity(): AppCompatActivity? {
        var activity: AppCompatActivity? = null
        if (_callback != null) {
            activity = _callback!!.foregroundAppCompatActivity
        }
        return activity
    }

    /**
     * If there is no activity or no focused view, the tag stays null and the result is true only
     * when the name is also null.
     */
    fun isCurrentFocused(): Boolean {
        val name = name()
        val fragmentActivity = getForegroundActivity()
        var view: View? = null
        if (fragmentActivity != null) {
            view = fragmentActivity.currentFocus
        }
        var tag: Any? = null
        if (fragmentActivity != null && view != null) {
            tag = view.tag
        }
        return name == tag
    }

    /**
     * After this, the activity getters return null and notifyCallback only logs.
     */
    open fun destroy() {
        _callback = null
    }

    companion object {
        private const val TAG = "BaseFormCellModel"
    }

    /**
     * The constructor parameter data shadows the property here, so a null argument makes
     * construction throw.
     */
    init {
        initialize(data)
    }
}
