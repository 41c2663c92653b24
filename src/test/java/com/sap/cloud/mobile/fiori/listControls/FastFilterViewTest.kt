/*
 * Fills a FastFilterView with two options, preselects one, toggles the chips directly and checks
 * the selection lists its value-change listener receives.
 */
package com.sap.cloud.mobile.fiori.listControls

import android.content.Context
import android.widget.CompoundButton
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FastFilterViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Assumes the view's first child is a LinearLayout holding one CompoundButton per option; the
     * casts throw if the layout differs.
     */
    private fun chip(view: FastFilterView, index: Int) =
        (view.getChildAt(0) as LinearLayout).getChildAt(index) as CompoundButton

    @Test
    fun checkingAndUncheckingChipsReportsTheSelection() {
        val open = FastFilterOption("Status: Open", "a|b||Open", true, false)
        val mine = FastFilterOption("Mine", "a|c||Me", true, true)
        val view = FastFilterView(context)
        view.setFastFilterOptions(listOf(open, mine))
        // The preselection is made before the listener is attached, so it is not reported.
        view.setValue(listOf(mine))
        val reported = mutableListOf<List<FastFilterOption>>()
        view.setValueChangeListener { reported.add(it) }

        chip(view, 0).isChecked = true
        chip(view, 1).isChecked = false

        // Checking the first chip appends its option to [mine], giving [mine, open]; unchecking
        // the second then leaves [open].
        assertEquals(listOf(listOf(mine, open), listOf(open)), reported)
        // an option removed on uncheck leaves the row
        assertEquals(1, (view.getChildAt(0) as LinearLayout).childCount)
    }
}
