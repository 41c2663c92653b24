/*
 * Robolectric tests that fill an MDKSimplePropertyFormCell through SimplePropertyAdapter directly,
 * with no form container or activity. The proxy callback appends each valueChanged argument to
 * `changes`. Each test calls fill with the host's JSON, then checks what the cell shows or what
 * the cell reported.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.text.InputType
import android.view.ContextThemeWrapper
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.SimplePropertyModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SimplePropertyAdapterTest {
    /**
     * Values reported by the cell, in order.
     */
    private val changes = mutableListOf<Any?>()

    // The host's callback records the values the cell reports.
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
        if (method.name == "valueChanged") changes += args!![0]
        // Every proxied call returns null.
        null
    } as IFormCellCallback

    private fun fill(json: String): MDKSimplePropertyFormCell {
        // Form cells live in an activity with a Material theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val cell = MDKSimplePropertyFormCell(context)
        // fillCell copies the model onto the cell, and after that the cell reports the user's
        // edits to `callback`.
        SimplePropertyAdapter(SimplePropertyModel(JSONObject(json), callback)).fillCell(cell)
        return cell
    }

    @Test
    fun showsTheValueAndReportsWhatTheUserTypes() {
        val cell = fill("""{"_Name":"PumpName","Caption":"Name","Value":"Pump 7","PlaceHolder":"Enter a name"}""")

        assertEquals("Pump 7", cell.value.toString())
        assertEquals("Name", cell.key.toString())
        // Filling the cell with its starting value reports nothing.
        assertTrue(changes.isEmpty())

        // One setText gives exactly one report, carrying the new text.
        cell.valueView.setText("Pump 8")

        assertEquals(listOf<Any?>("Pump 8"), changes)
    }

    @Test
    fun showsTheValidationMessage() {
        // The message shows only when Validation has Visible set to true.
        val cell = fill("""{"_Name":"PumpName","Caption":"Name","Value":"","Validation":{"Message":"A name is required","Visible":true}}""")

        assertTrue(cell.isErrorEnabled)
        assertEquals("A name is required", cell.error.toString())
    }

    @Test
    fun emailKeyboardIsATextKeyboard() {
        val inputType = fill("""{"_Name":"Mail","Caption":"Mail","KeyboardType":"Email"}""").valueView.inputType

        // The masks keep only the class and variation bits, so any other input-type flags the cell
        // sets do not affect the comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION))
    }
}
