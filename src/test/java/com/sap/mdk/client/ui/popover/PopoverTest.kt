/*
 * Shows a popover with two items on a Robolectric activity, presses the second entry in its list,
 * and checks what the callback receives and that the dialog is gone. The main looper is idled
 * after showing and again after the click, so the fragment transaction and the click handling run
 * before the assertions.
 */
package com.sap.mdk.client.ui.popover

import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.sap.mdk.client.ui.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopoverTest {
    @Test
    fun pressingAnItemClosesThePopoverAndReportsItsAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pressed = mutableListOf<Any?>()
        val items = """[{"title":"Edit","onPress":"/Edit.action"},{"title":"Delete","onPress":"/Delete.action"}]"""
        getPopoverInstance().showPopover(JSONObject("""{"title":"Actions","items":$items}"""), null,
            object : IPopoverCallback { override fun onPress(item: Any?) { pressed += item } }, activity)
        shadowOf(Looper.getMainLooper()).idle()

        // The popover is looked up by the fragment tag "Popover". The cast fails the test if a
        // different fragment holds that tag.
        val popover = activity.supportFragmentManager.findFragmentByTag("Popover") as PopoverDialogFragment
        val list = popover.dialog!!.findViewById<ListView>(R.id.popoverList)
        // Position 1 selects Delete, so the callback must receive that item's onPress string,
        // "/Delete.action", rather than the whole item.
        list.performItemClick(list.adapter.getView(1, null, list), 1, list.adapter.getItemId(1))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>("/Delete.action"), pressed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("Popover"))
    }
}
