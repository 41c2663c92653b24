package com.sap.mdk.client.ui.data.sections

import android.util.Size
import android.view.Gravity
import com.sap.mdk.client.ui.data.BaseData
import java.util.Locale
import org.json.JSONObject

/**
 * Data wrapper for a button.
 *
 *
 * The following properties are handled:
 *
 *   - ButtonType
 *   - Title
 *   - Semantic
 *   - Alignment
 *   - TextAlignment
 *   - Image
 *   - ImageSize
 *   - ImagePosition
 *   - FullWidth
 *   - Horizontal
 */
class ButtonCellData(data: JSONObject) : BaseData(data) {

  // Will always return the Title supplied.
  fun title(): String {
    return data.optString("Title")
  }

  // Maps the alignment to a gravity value, centered by default.
  fun alignmentValue(): Int {
    // Empty or unrecognized alignments, such as "top", fall back to CENTER, the same as "center".
    when (alignment()) {
      "center" -> return Gravity.CENTER
      "left" -> return Gravity.START or Gravity.CENTER_VERTICAL
      "right" -> return Gravity.END or Gravity.CENTER_VERTICAL
      else -> return Gravity.CENTER
    }
  }

  // The recognized values of alignment are 'left', 'right', or 'center'.
  fun alignment(): String {
    // Alignment wins when both keys exist; TextAlignment is used only when Alignment is absent.
    val alignment =
      data.optString("Alignment", data.optString("TextAlignment"))
    return alignment.lowercase(Locale.getDefault())
  }

  // This indicates whether or not it should disable selection.
  fun disableSelectionStyle(): Boolean {
    return data.optBoolean("disableSelectionStyle", false)
  }

  // If not set the default value is 'Text'.
  fun buttonType(): String {
    var buttonType: String = data.optString("ButtonType")
    // An empty Title-style value "" counts as not set, the same as a missing key.
    if (buttonType.isEmpty()) {
      buttonType = "Text" // Default
    }
    return buttonType
  }

  // If not set the default value is 'Tint'.
  fun semantic(): String {
    var semantic: String = data.optString("Semantic")
    if (semantic.isEmpty()) {
      semantic = "Tint" // Default
    }
    return semantic
  }

  fun image(): String {
    return data.optString("Image", "")
  }

  fun imagePosition(): String {
    return data.optString("ImagePosition", "")
  }

  fun fullWidth(): Boolean {
    return data.optBoolean("FullWidth", false)
  }

  fun horizontal(): Boolean {
    return data.optBoolean("Horizontal", false)
  }

  // ImageSize contains Width and Height properties.
  fun imageSize(): Size {
    val imageSize = data.optJSONObject("ImageSize")
    // A missing ImageSize, or a missing Width or Height inside it, yields 0 for that dimension.
    return imageSize?.let { Size(it.optInt("Width", 0), it.optInt("Height", 0)) }
      ?: Size(0, 0)
  }

  private val _styles: JSONObject?

  var isNullIconTint: Boolean = true

  /**
   * _styles must be assigned before getStyle is called, because getStyle reads it.
   */
  init {
    this._styles = data.optJSONObject("Styles")
    _styles?.let {
      val style = getStyle("Image")
      val fontIcon: Boolean = _styles?.optBoolean("fontIcon") ?: false
      val imageFontColorSet: Boolean = _styles?.optBoolean("imageFontColorSet") ?: false
      // isNullIconTint stays true unless Styles has fontIcon true. In that case it is false
      // without an Image style, and otherwise equals imageFontColorSet.
      if (fontIcon) {
        isNullIconTint = if (style == null) false else imageFontColorSet
      }
    }
  }

  /**
   * Returns the style value for the given subview.
   *
   * @param subview View name defined in Styles object.
   */
  fun getStyle(subview: String): String? {
    // Returns null when Styles or the subview key is absent.
    return _styles?.optString(subview, null)
  }

  /**
   * Tells if the `Image` style property is a font icon.
   */
  fun fontIcon(): Boolean {
    // Returns false when Styles is absent.
    return _styles?.optBoolean("fontIcon") ?: false
  }
}
