/*
 * Styles Material buttons from string settings. A type string maps to Primary, Secondary or
 * Tertiary, and together with a semantic string this picks text, icon and background colour state
 * lists from resources. For full-width buttons with the icon at the edge opposite the text, it
 * measures the shown text and sets relative padding to absorb the spare width.
 * checkSizeChangedForFullWidth tells callers when a size change needs that padding again. The
 * object holds no state and changes only the button passed in.
 */
package com.sap.mdk.client.ui.fiori.common

import com.google.android.material.button.MaterialButton
import com.sap.mdk.client.ui.R
import java.util.Locale
import kotlin.math.min

object MDKButtonUtil {
    /**
     * Matching ignores case in the default locale. Any other string, including an empty one, falls
     * to Tertiary. For example, "Button" gives Primary and "link" gives Tertiary.
     */
    fun getButtonType(buttonType: String): MDKButtonType {
        return when (buttonType.lowercase(Locale.getDefault())) {
            "secondary" -> MDKButtonType.Secondary
            "primary", "button" -> MDKButtonType.Primary
            "normal", "text" -> MDKButtonType.Tertiary
            else -> MDKButtonType.Tertiary
        }
    }

    fun setButtonSemantic(button: MaterialButton, semantic: String, buttonType: String) {
        // Only "Negative" changes a Primary button, tinting its background. Semantics are compared
        // case-sensitively, so "negative" leaves the button as it is.
        if (getButtonType(buttonType) == MDKButtonType.Primary) {
            if (semantic == "Negative") {
                val backgroundTintList = button.context.getColorStateList(R.color.primary_btn_negative_color)
                button.backgroundTintList = backgroundTintList
            }
        } else if (getButtonType(buttonType) == MDKButtonType.Secondary) {
            // Any semantic other than Tint or Negative gets the normal text colour. Only Negative
            // also tints the background.
            if (semantic == "Tint") {
                val buttonTextColorStateList =
                    button.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.fiori_flat_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
            } else if (semantic == "Negative") {
                val buttonTextColorStateList = button.context.getColorStateList(R.color.negative_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
                val backgroundTintList = button.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.sap_horizon_pink_1)
                button.backgroundTintList = backgroundTintList
            } else {
                val buttonTextColorStateList = button.context.getColorStateList(R.color.normal_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
            }
        } else if (getButtonType(buttonType) == MDKButtonType.Tertiary) {
            // Tertiary uses the same text colours as Secondary but never changes the background.
            if (semantic == "Tint") {
                val buttonTextColorStateList =
                    button.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.fiori_flat_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
            } else if (semantic == "Negative") {
                val buttonTextColorStateList = button.context.getColorStateList(R.color.negative_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
            } else {
                val buttonTextColorStateList = button.context.getColorStateList(R.color.normal_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
            }
        }
    }

    fun setIconTint(button: MaterialButton, semantic: String, buttonType: String) {
        val tintColorStateList = button.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.fiori_flat_btn_text_color)
        if (getButtonType(buttonType) == MDKButtonType.Primary) {
            // Primary always uses the raised icon tint for both text and icon, whatever the
            // semantic.
            val buttonTextColorStateList = button.context.getColorStateList(com.sap.cloud.mobile.fiori.R.color.fiori_raised_btn_icon_tint_color)
            button.setTextColor(buttonTextColorStateList)
            button.iconTint = buttonTextColorStateList
        } else if (getButtonType(buttonType) == MDKButtonType.Secondary || getButtonType(buttonType) == MDKButtonType.Tertiary) {
            // Semantics other than Negative and Tint leave the text and icon colours unchanged.
            if (semantic == "Negative") {
                val buttonTextColorStateList = button.context.getColorStateList(R.color.negative_btn_text_color)
                button.setTextColor(buttonTextColorStateList)
                button.iconTint = buttonTextColorStateList
            } else if (semantic == "Tint") {
                button.setTextColor(tintColorStateList)
                button.iconTint = tintColorStateList
            }
        }
    }

    fun getTextWidth(button: MaterialButton, buttonText: String?): Int {
        // The measured text width is limited to the width available in the button
        val textPaint = button.paint
        // Measures the text as it will be shown, after any transformation such as all caps, not
        // the raw string.
        val text = if (button.transformationMethod != null) button.transformationMethod.getTransformation(
            buttonText,
            button
        ).toString() else buttonText
        // The ellipsized width is the cap when it is positive; otherwise the button width is. For
        // example, text measuring 240 with an ellipsized width of 180 returns 180.
        val ellipsizedWidth = if (button.getLayout().ellipsizedWidth > 0) button.layout.ellipsizedWidth else button.width
        return min(
            textPaint.measureText(text).toInt(),
            ellipsizedWidth
        )
    }

    fun setButtonPaddingForFullWidth(
        button: MaterialButton,
        buttonText: String?,
        buttonType: String,
        imagePosition: String,
        alignment: String,
        iconWidth: Int
    ) {
        // Primary and Secondary use a different padding dimension from Tertiary.
        var padding = button.context.getResources().getDimension(R.dimen.button_text_icon_text_padding).toInt()
        if (getButtonType(buttonType) == MDKButtonType.Primary || getButtonType(buttonType) == MDKButtonType.Secondary) {
            padding = button.context.getResources().getDimension(R.dimen.button_primary_icon_text_padding).toInt()
        }
        val buttonWidth = button.width
        val textWidth = getTextWidth(button, buttonText)
        // With a trailing icon and left alignment, the end padding takes the spare width. For
        // example, width 400, text 120, padding 16, icon padding 8 and icon 24 give 232.
        if (imagePosition.equals("trailing", ignoreCase = true)) {
            if (alignment == "left") {
                button.setPaddingRelative(
                    padding,  /* paddingTop */
                    button.paddingTop,  /* paddingEnd */
                    buttonWidth - textWidth - padding - button.iconPadding - iconWidth,  /* paddingBottom */
                    button.paddingBottom
                )
            }
        } else {
            // The mirror case: a leading icon with right alignment puts the spare width in the
            // start padding. Other combinations leave the padding untouched.
            if (alignment == "right") {
                button.setPaddingRelative(
                    buttonWidth - textWidth - padding - button.iconPadding - iconWidth,
                    button.paddingTop,
                    padding,
                    button.paddingBottom
                )
            }
        }
    }

    fun checkSizeChangedForFullWidth(imagePosition: String, alignment: String): Boolean {
        // True for exactly the two combinations that setButtonPaddingForFullWidth pads.
        return if (imagePosition.equals("trailing", ignoreCase = true)) {
            alignment == "left"
        } else {
            alignment == "right"
        }
    }
}
