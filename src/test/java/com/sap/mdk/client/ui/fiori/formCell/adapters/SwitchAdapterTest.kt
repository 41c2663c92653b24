/*
 * Checks that SwitchAdapter fills a SwitchFormCell from a SwitchModel built from JSON, and that a
 * tap reaches the form cell callback. The cell must show the model's Value and its name as key,
 * and a tap must call valueChanged with the toggled value. The callback is a dynamic proxy that
 * records only valueChanged arguments and returns null for every call.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.view.ContextThemeWrapper
import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.SwitchModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SwitchAdapterTest {
    @Test
    fun showsTheValueAndReportsATap() {
        val changes = mutableListOf<Any?>()
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
            if (method.name == "valueChanged") changes += args!![0]
            null
        } as IFormCellCallback
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val cell = SwitchFormCell(context)

        SwitchAdapter(SwitchModel(JSONObject("""{"_Name":"Active","Caption":"Active","Value":true}"""), callback)).fillCell(cell)

        assertEquals(true, cell.value)
        assertEquals("Active", cell.key.toString())
        // The switch starts true, so one click toggles it off and the only recorded change is
        // false.
        cell.performClick()
        assertEquals(listOf<Any?>(false), changes)
    }
}
