/*
 * Reads the settings of a button form cell from its JSON: title, type, semantic, image, image
 * position and size, width and alignment. The caption comes from Title instead of Caption.
 * alignment and alignmentValue turn the JSON alignment text into an Android Gravity value.
 * initFontIcon must be called to set isNullIconTint from the Styles flags.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.util.Size
import android.view.Gravity
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.foundation.mdcError
import java.util.Locale
import org.json.JSONObject

class ButtonModel @Throws(Exception::class) constructor(data: JSONObject?, callback: IFormCellCallback?) :
    BaseFormCellModel(data, callback) {
    /**
     * Set only by initFontIcon; until that runs it stays true.
     */
    var isNullIconTint = true
        private set

    /**
     * Throws NullPointerException when the cell has no Styles object.
     */
    fun fontIcon(): Boolean {
        return _styles!!.optBoolean("fontIcon")
    }

    /**
     * Resets the flag to true on every call, and changes it only when Styles sets fontIcon.
     */
    fun initFontIcon() {
        isNullIconTint = true
        if (_styles != null) {
            val image = getStyle("Image")
            val fontIcon = _styles!!.optBoolean("fontIcon")
            val imageFontColorSet = _styles!!.optBoolean("imageFontColorSet")
            if (fontIcon) {
                if (image == null) {
                    isNullIconTint = false
                } else {
                    isNullIconTint = imageFontColorSet
                }
            }
        }
    }

    /*
* if Alignment is not defined then fall back to TextAlignment
* */
    fun alignment(): String {
        val data = data
        return if (data != null) {
            // A missing Alignment falls back to TextAlignment, and then to an empty string; e.g.
            // "Right" becomes "right".
            val alignment = data.optString("Alignment", data.optString("TextAlignment"))
            alignment.lowercase(Locale.getDefault())
        } else ""
    }

    /**
     * "right" maps to END or CENTER_VERTICAL, "left" to START or CENTER_VERTICAL, and any other
     * text, including an empty one, maps to CENTER.
     */
    fun alignmentValue(): Int {
        val alignment = alignment()
        return when (alignment) {
            "left" -> Gravity.START or Gravity.CENTER_VERTICAL
            "right" -> Gravity.END or Gravity.CENTER_VERTICAL
            "center" -> Gravity.CENTER
            else -> Gravity.CENTER
        }
    }

    override fun caption(): String {
        var retVal = ""
        val data = data
        if (data != null) {
            val title = data.optString("Title")
            if (title != null) {
                retVal = title
            }
        }
        return retVal
    }

    override fun widgetType(): FormCell.WidgetType {
        return FormCell.WidgetType.BUTTON
    }

    override fun notifyCallback(value: Any?) {
        try {
            callback()!!.valueChanged(value)
        } catch (e: java.lang.Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }

    fun buttonType(): String {
        // Both a missing key and an empty string give "Text".
        return data?.optString("ButtonType")?.takeIf { s: String -> s.isNotEmpty() }
            ?: "Text"
    }

    fun semantic(): String {
        // Both a missing key and an empty string give "Tint".
        return data?.optString("Semantic")?.takeIf { s: String -> s.isNotEmpty() }
            ?: "Tint"
    }

    // Button image
    fun image(): String {
        var retVal = ""
        val data = data
        if (data != null) {
            val image = data.optString("Image")
            if (image != null) {
                retVal = image
            }
        }
        return retVal
    }

    fun imagePosition(): String {
        var retVal = ""
        val data = data
        if (data != null) {
            val position = data.optString("ImagePosition")
            if (position != null) {
                retVal = position
            }
        }
        return retVal
    }

    fun fullWidth(): Boolean {
        var retVal = false
        val data = data
        if (data != null) {
            retVal = data.optBoolean("FullWidth")
        }
        return retVal
    }

    fun imageSize(): Size {
        val data = data
        val jsonObj = data?.optJSONObject("ImageSize")
        // Missing dimensions become 0; e.g. {"Width":24} gives Size(24, 0), and no ImageSize gives
        // Size(0, 0).
        return if (jsonObj != null) Size(jsonObj.optInt("Width", 0), jsonObj.optInt("Height", 0)) else Size(
            0,
            0
        )
    }

    companion object {
        private const val TAG = "ButtonModel"
    }
}
