/*
 * Holds the host's style sheet and screen density in two process-wide fields and turns a style
 * class name into a Style whose getters parse each property, giving null when it is absent or
 * unreadable. Every getter and name-based applyStyle goes through getStyle, so until setStyles is
 * given a sheet they all give null and change nothing. The name-based applyStyle forms set only
 * the properties the style gives and leave the rest of the view as it is. The saved-style forms
 * instead write back values captured earlier, such as a TextViewStyle built from a text view
 * before styling. setDensity is optional; without it the system display density is used.
 */
package com.sap.mdk.client.ui.styling

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.text.style.TextDecoration
import com.google.android.material.button.MaterialButton
import com.sap.cloud.mobile.fiori.formcell.AbstractFormCell
import org.json.JSONObject

/**
 * Styles views from the host's style sheet: a JSON object from style class names to their properties.
 * A state of a style ("selected", "highlighted", "enabled") is the entry named "<name>:<state>".
 * The applyStyle forms that take a saved style (ViewStyle, TextViewStyle, ...) put a view's default look back.
 */
object StylingHelper {
    /**
     * Replaced as a whole by setStyles; while null, every lookup gives null.
     */
    private var _styles: JSONObject? = null
    /**
     * Stays null until setDensity is called, and pxFromDp then uses the system display density.
     */
    private var _density: Float? = null

    /** The host hands over its style sheet here. */
    @JvmStatic
    fun setStyles(styles: JSONObject?) {
        // Only the reference is kept, so later changes the host makes to this object show up in
        // later lookups.
        _styles = styles
    }

    @JvmStatic
    fun getStyles(): JSONObject? = _styles

    @JvmStatic
    fun setDensity(density: Float) {
        _density = density
    }

    @JvmStatic
    fun pxFromDp(dp: Float): Float? = dp * (_density ?: Resources.getSystem().displayMetrics.density)

    private fun getStyle(name: String?): Style? {
        // A null or empty name gives null before the sheet is read.
        if (name.isNullOrEmpty()) return null
        // optJSONObject gives null for an entry that is not a JSON object, so such an entry counts
        // as no style; a new Style is built on each call and nothing is cached.
        return _styles?.optJSONObject(name)?.let { Style(name, it) }
    }

    /**
     * Example: name "Btn" with state "selected" reads only the entry "Btn:selected"; the base
     * entry's properties are not merged in, so a state entry must repeat what it needs.
     */
    private fun getStateStyle(name: String?, state: String): Style? =
        if (name.isNullOrEmpty()) null else getStyle("$name:$state")

    @JvmStatic
    fun getColorFromStyle(name: String?): Int? = getStyle(name)?.fontColor

    @JvmStatic
    fun getColorSelectedFromStyle(name: String?): Int? = getStateStyle(name, "selected")?.fontColor

    @JvmStatic
    fun getColorHighlightedFromStyle(name: String?): Int? = getStateStyle(name, "highlighted")?.fontColor

    @JvmStatic
    fun getColorEnabledFromStyle(name: String?): Int? = getStateStyle(name, "enabled")?.fontColor

    @JvmStatic
    fun getBackgroundColorFromStyle(name: String?): Int? = getStyle(name)?.backgroundColor

    @JvmStatic
    fun getBackgroundColorSelectedFromStyle(name: String?): Int? = getStateStyle(name, "selected")?.backgroundColor

    /**
     * "border-top-color" wins, and "border-color" is used only when the top colour is missing or
     * unparsable.
     */
    @JvmStatic
    fun getBorderTopColorFromStyle(name: String?): Int? =
        getStyle(name)?.let { it.getColor("border-top-color") ?: it.getColor("border-color") }

    /**
     * The state variants read only "border-color", never "border-top-color".
     */
    @JvmStatic
    fun getBorderColorSelectedFromStyle(name: String?): Int? = getStateStyle(name, "selected")?.getColor("border-color")

    @JvmStatic
    fun getBorderColorHighlightedFromStyle(name: String?): Int? =
        getStateStyle(name, "highlighted")?.getColor("border-color")

    @JvmStatic
    fun getRippleColorFromStyle(name: String?): Int? = getStyle(name)?.getColor("ripple-color")

    @JvmStatic
    fun getRippleColorSelectedFromStyle(name: String?): Int? = getStateStyle(name, "selected")?.getColor("ripple-color")

    @JvmStatic
    fun getFontSizeFromStyle(name: String?): Float? = getStyle(name)?.fontSize

    @JvmStatic
    fun getFontSizeSelectedFromStyle(name: String?): Float? = getStateStyle(name, "selected")?.fontSize

    @JvmStatic
    fun getFontSizeHighlightedFromStyle(name: String?): Float? = getStateStyle(name, "highlighted")?.fontSize

    @JvmStatic
    fun getFontSizeEnabledFromStyle(name: String?): Float? = getStateStyle(name, "enabled")?.fontSize

    /** A Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
    @JvmStatic
    fun getFontStyle(name: String?): Int? = getStyle(name)?.fontStyle

    @JvmStatic
    fun getFontStyleSelected(name: String?): Int? = getStateStyle(name, "selected")?.fontStyle

    @JvmStatic
    fun getFontStyleHighlighted(name: String?): Int? = getStateStyle(name, "highlighted")?.fontStyle

    @JvmStatic
    fun getFontStyleEnabled(name: String?): Int? = getStateStyle(name, "enabled")?.fontStyle

    /** "underline", "line-through" (both may be given) or "none". */
    @JvmStatic
    fun getTextDecorationFromStyle(name: String?): TextDecoration? {
        // getString trims and lowercases, so "Underline" matches too; a missing or blank value
        // gives null, while any other text, such as "none", gives TextDecoration.None.
        val value = getStyle(name)?.getString("text-decoration") ?: return null
        val decorations = mutableListOf<TextDecoration>()
        if (value.contains("underline")) decorations.add(TextDecoration.Underline)
        if (value.contains("line-through")) decorations.add(TextDecoration.LineThrough)
        // Example: "underline line-through" gives one decoration that combines both.
        return if (decorations.isEmpty()) TextDecoration.None else TextDecoration.combine(decorations)
    }

    /** The "text-align" value as written ("left", "center", "right", ...). */
    @JvmStatic
    fun getTextAlignmentFromStyle(name: String?): String? = getStyle(name)?.getString("text-align")

    @JvmStatic
    fun makeColorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    @JvmStatic
    fun addTextDecorationPaintFlags(textView: TextView?, decoration: TextDecoration?) {
        if (textView == null || decoration == null) return
        textView.paintFlags = decoratedFlags(textView.paintFlags, decoration)
    }

    private fun decoratedFlags(flags: Int, decoration: TextDecoration): Int {
        // Both decoration bits are cleared first so the new decoration replaces the old one rather
        // than adding to it; all other paint flags are kept. With None, both lines are removed.
        var result = flags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
        if (decoration.contains(TextDecoration.Underline)) result = result or Paint.UNDERLINE_TEXT_FLAG
        if (decoration.contains(TextDecoration.LineThrough)) result = result or Paint.STRIKE_THRU_TEXT_FLAG
        return result
    }

    /** Puts a style's font colour, size, style and decoration on a paint that draws text. */
    @JvmStatic
    fun updateTextPaint(paint: Paint?, name: String?) {
        // Without a style the paint is left untouched; the paint's null check comes only after the
        // lookup.
        val style = getStyle(name) ?: return
        if (paint == null) return
        style.fontColor?.let { paint.color = it }
        // Paint.textSize is in pixels, so the dp size is converted here.
        style.fontSize?.let { size -> pxFromDp(size)?.let { paint.textSize = it } }
        // Typeface.create keeps the paint's current family and changes only bold and italic.
        style.fontStyle?.let { paint.typeface = Typeface.create(paint.typeface, it) }
        // The decoration is read by looking the style up again by name.
        getTextDecorationFromStyle(name)?.let { paint.flags = decoratedFlags(paint.flags, it) }
    }

    /** Applies the style's background colour. Gives the style, or null when there is no such style. */
    @JvmStatic
    fun applyStyle(view: View?, name: String?): Style? {
        // The style is given back even when the view is null, so callers can still read its
        // properties.
        val style = getStyle(name) ?: return null
        view?.let { v -> style.backgroundColor?.let { v.setBackgroundColor(it) } }
        return style
    }

    /** Applies the background and the text properties. */
    @JvmStatic
    fun applyStyle(textView: TextView?, name: String?): Style? {
        // The cast picks the View overload; without it this call would come back to this same
        // method.
        val style = applyStyle(textView as View?, name) ?: return null
        if (textView != null) applyTextStyle(textView, style)
        return style
    }

    /** Like a text view; the background colour tints the button, which keeps its shape. */
    @JvmStatic
    fun applyStyle(button: MaterialButton?, name: String?): Style? {
        // Unlike the other forms this does not delegate to the View overload, because
        // setBackgroundColor would replace the button's background drawable, while a tint keeps
        // it.
        val style = getStyle(name) ?: return null
        if (button != null) {
            style.backgroundColor?.let { button.backgroundTintList = ColorStateList.valueOf(it) }
            style.getColor("ripple-color")?.let { button.rippleColor = ColorStateList.valueOf(it) }
            style.getColor("border-color")?.let { button.strokeColor = ColorStateList.valueOf(it) }
            applyTextStyle(button, style)
        }
        return style
    }

    /** The label takes the text properties; the font colour tints the thumb and track when on. */
    @JvmStatic
    fun applyStyle(switch: SwitchCompat?, name: String?): Style? {
        // The cast to TextView picks the overload that also sets the background and the text
        // properties.
        val style = applyStyle(switch as TextView?, name) ?: return null
        style.fontColor?.let { color ->
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            // Only a tint list that already exists is changed; a switch with no thumb tint is
            // given none.
            switch?.thumbTintList?.let { thumb ->
                switch.thumbTintList = ColorStateList(states, intArrayOf(color, thumb.defaultColor))
            }
            switch?.trackTintList?.let { track ->
                switch.trackTintList = ColorStateList(states, intArrayOf(color, track.defaultColor))
            }
        }
        return style
    }

    private fun applyTextStyle(textView: TextView, style: Style) {
        style.fontColor?.let { textView.setTextColor(it) }
        // TextView converts the dp itself, so no pxFromDp is needed here.
        style.fontSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
        style.fontStyle?.let { textView.setTypeface(Typeface.create(textView.typeface, it), it) }
        // The decoration is read by looking the style up again through its name.
        getTextDecorationFromStyle(style.name)?.let { addTextDecorationPaintFlags(textView, it) }
        // Only the horizontal gravity bits are replaced, so vertical gravity stays. Example:
        // CENTER_VERTICAL or START with "center" becomes CENTER_VERTICAL or CENTER_HORIZONTAL. Any
        // other value, such as "justify", leaves gravity unchanged.
        when (style.getString("text-align")) {
            "left", "start" -> textView.gravity = (textView.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv()) or Gravity.START
            "center" -> textView.gravity = (textView.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv()) or Gravity.CENTER_HORIZONTAL
            "right", "end" -> textView.gravity = (textView.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv()) or Gravity.END
        }
    }

    /** Puts back a view's saved background and padding. */
    @JvmStatic
    fun applyStyle(view: View?, style: ViewStyle?) {
        if (view == null || style == null) return
        view.background = style.backgroundColor
        // Relative padding puts start and end back on the right sides in right-to-left layouts.
        view.setPaddingRelative(style.paddingStart, style.paddingTop, style.paddingEnd, style.paddingBottom)
    }

    /** Puts back a text view's saved text style; the text colour stays when applyTextColor is false. */
    @JvmStatic
    @JvmOverloads
    fun applyStyle(textView: TextView?, style: TextViewStyle?, applyTextColor: Boolean = true) {
        if (textView == null || style == null) return
        if (applyTextColor) style.textColor?.let { textView.setTextColor(it) }
        style.textHintColor?.let { textView.setHintTextColor(it) }
        // The size was captured in pixels, so it goes back with the pixel unit to avoid being
        // scaled a second time.
        style.textSizeInPixels?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        style.typeface?.let { textView.typeface = it }
        // The whole flag set is written back, which resets flags besides the decoration ones to
        // their captured values too.
        style.textDecoration?.let { textView.paintFlags = it }
        style.textAlignment?.let { textView.textAlignment = it }
        style.gravity?.let { textView.gravity = it }
        // newDrawable gives this view its own instance of the saved background, and the saved
        // drawable itself is used when it has no constant state.
        style.background?.let { textView.background = it.constantState?.newDrawable() ?: it }
    }

    @JvmStatic
    fun applyStyle(switch: SwitchCompat?, style: SwitchStyle?) {
        if (switch == null || style == null) return
        // Assigned even when null, which then clears the tint.
        switch.thumbTintList = style.thumbTintList
        switch.trackTintList = style.trackTintList
    }

    @JvmStatic
    fun applyStyle(button: Button?, style: ButtonStyle?) {
        if (button == null || style == null) return
        button.setTextColor(style.textColors)
        button.typeface = style.typeface
        style.textDecoration?.let { button.paintFlags = it }
    }

    @JvmStatic
    fun applyStyle(button: Button?, style: ButtonTextViewStyle?) {
        if (button == null || style == null) return
        button.setTextColor(style.textColor)
        button.setHintTextColor(style.textHintColor)
        // The size was captured in pixels, so it goes back with the pixel unit.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSizeInPixels)
        button.typeface = style.typeface
        style.textDecoration?.let { button.paintFlags = it }
    }

    @JvmStatic
    fun applyStyle(view: View?, style: ButtonViewStyle?) {
        if (view == null || style == null) return
        // As for text views, a new instance of the saved background is made when possible.
        view.background = style.background.constantState?.newDrawable() ?: style.background
        // Absolute left and right padding are written back here, whereas the ViewStyle form uses
        // start and end.
        view.setPadding(style.paddingLeft, style.paddingTop, style.paddingRight, style.paddingBottom)
    }

    /** Putting back a cell's default key style ends any outside style on its key. */
    @JvmStatic
    fun applyKeyStyle(cell: AbstractFormCell<*>?, style: TextViewStyle?) {
        // Nothing is changed unless both the cell and the saved style are given.
        if (cell == null || style == null) return
        cell.overrideKeyStyle = false
    }
}
