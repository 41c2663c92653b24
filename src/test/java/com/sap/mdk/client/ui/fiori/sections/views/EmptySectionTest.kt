/*
 * Checks how EmptySection, inflated from the empty_section layout, shows a KeyValueModel. With
 * maxItemCount 0 and an emptySectionCaption, the section is visible and shows that caption. With
 * items allowed and no caption, it is GONE.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.models.KeyValueModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EmptySectionTest {
    // The host's callback: nothing is asked of it here.
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, _, _ -> null } as ISectionCallback

    /**
     * Inflated without a parent; the cast fails unless the layout's root view is an EmptySection.
     */
    private fun inflate(): EmptySection =
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.empty_section, null) as EmptySection

    @Test
    fun sectionWithoutItemsShowsItsCaption() {
        val section = inflate()
        // maxItemCount 0 means no items, so the section falls back to its emptySectionCaption.
        val model = KeyValueModel(JSONObject("""{"_Name":"Details","maxItemCount":0,"emptySectionCaption":"No details yet"}"""), callback)

        section.configureSection(model)

        assertEquals(View.VISIBLE, section.visibility)
        assertEquals("No details yet", section.findViewById<TextView>(R.id.emptySectionText).text.toString())
    }

    @Test
    fun sectionWithoutCaptionStaysHidden() {
        val section = inflate()
        // maxItemCount 2 and no emptySectionCaption leave nothing for the empty section to show.
        section.configureSection(KeyValueModel(JSONObject("""{"_Name":"Details","maxItemCount":2}"""), callback))

        assertEquals(View.GONE, section.visibility)
    }
}
