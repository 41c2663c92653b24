/*
 * Checks that StylingHelper applies named classes from a style sheet set through setStyles to a
 * TextView and answers per-property lookups. The sheet maps class names to property maps. Entries
 * named "Name:selected" carry the selected-state values that the selected getters read. The sheet
 * is held by StylingHelper itself, so tearDown resets it to null after each test to keep tests
 * independent.
 */
package com.sap.mdk.client.ui.styling

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.text.style.TextDecoration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StylingHelperTest {
    /**
     * Broken holds values that parse neither as a colour nor as a number, for the test that
     * expects them to be ignored.
     */
    private val sheet = JSONObject(
        """{
          "Title": {"font-color": "#FF0000", "background-color": "#00FF00", "font-size": "20",
                    "font-weight": "bold", "text-decoration": "underline"},
          "Title:selected": {"font-color": "#0000FF", "font-style": "italic"},
          "Broken": {"font-color": "not a colour", "font-size": "big"}
        }"""
    )

    @After
    fun tearDown() = StylingHelper.setStyles(null)

    @Test
    fun styleClassFromTheSheetStylesATextViewAndItsDefaultsComeBack() {
        StylingHelper.setStyles(sheet)
        val view = TextView(RuntimeEnvironment.getApplication())
        // Captures the view's starting colour and size before styling, so the overload taking a
        // TextViewStyle can restore them.
        val defaults = TextViewStyle(view)

        val style = StylingHelper.applyStyle(view, "Title")

        assertEquals("Title", style?.name)
        assertEquals(Color.RED, view.currentTextColor)
        // A font-size of 20 is read as dp. The expected pixel size is 20 times the test display's
        // density, compared with a small tolerance.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, view.resources.displayMetrics)
        assertEquals(px, view.textSize, 0.01f)
        assertTrue(view.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)

        // Reapplying the captured defaults must undo the colour, the size and the underline flag.
        StylingHelper.applyStyle(view, defaults)
        assertEquals(defaults.textColor, view.currentTextColor)
        assertEquals(defaults.textSizeInPixels!!, view.textSize, 0.01f)
        assertEquals(0, view.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
    }

    @Test
    fun stateGettersReadTheStateEntry() {
        StylingHelper.setStyles(sheet)
        // Blue and italic come from Title:selected, while bold, underline and green come from the
        // base Title entry. Neither entry defines a highlighted colour, so that getter returns
        // null.
        assertEquals(Color.BLUE, StylingHelper.getColorSelectedFromStyle("Title"))
        assertEquals(Typeface.BOLD, StylingHelper.getFontStyle("Title"))
        assertEquals(Typeface.ITALIC, StylingHelper.getFontStyleSelected("Title"))
        assertNull(StylingHelper.getColorHighlightedFromStyle("Title"))
        assertEquals(TextDecoration.Underline, StylingHelper.getTextDecorationFromStyle("Title"))
        assertEquals(Color.GREEN, StylingHelper.getBackgroundColorFromStyle("Title"))
    }

    @Test
    fun unknownStylesAndBadValuesChangeNothing() {
        val view = TextView(RuntimeEnvironment.getApplication())
        val color = view.currentTextColor
        // With no sheet set, applyStyle returns null for any name.
        assertNull(StylingHelper.applyStyle(view, "Title"))  // no sheet yet

        StylingHelper.setStyles(sheet)
        assertNull(StylingHelper.applyStyle(view, "Missing"))
        // Bad values are skipped rather than thrown on: the colour stays unchanged and both
        // getters return null.
        StylingHelper.applyStyle(view, "Broken")
        assertEquals(color, view.currentTextColor)
        assertNull(StylingHelper.getColorFromStyle("Broken"))
        assertNull(StylingHelper.getFontSizeFromStyle("Broken"))
    }
}
