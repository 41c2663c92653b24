/*
 * Keeps one shared popover. showPopover copies the request's JSON fields into a new dialog
 * fragment's arguments and shows it on the activity's fragment manager. The fragment's item clicks
 * come back through onPress, which dismisses the dialog and forwards the item data to the stored
 * callback. Only one dialog is tracked at a time, so showing a new one dismisses the previous one.
 */
package com.sap.mdk.client.ui.popover

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import org.json.JSONArray
import org.json.JSONObject

class Popover {
    private var _dialog: PopoverDialogFragment? = null
    private var _callBack: IPopoverCallback? = null


    /**
     * Dismisses and clears the dialog first, then forwards data to the callback set by the last
     * showPopover call; that callback stays stored afterwards.
     */
    fun onPress(data: Any?) {
        _dialog?.let {
            it.dismiss()
            _dialog = null
        }
        _callBack?.onPress(data)
    }

    fun showPopover(data: JSONObject, pressedItem: View?, callback: IPopoverCallback?, context: Context) {
        // first dismiss
        _dialog?.dismiss()

        _callBack = callback

        var jsonArray = data.opt("items")
        // A non-array "items" becomes null and is stored as the text "null", which the fragment
        // fails to parse and logs, leaving its list without an adapter.
        val items = if (jsonArray is JSONArray) {jsonArray} else {null}
        val args = Bundle()
        args.putString("items", items.toString())
        args.putString("title", data.optString("title"))
        args.putString("message", data.optString("message"))
        args.putString("textAlignment", data.optString("textAlignment"))
        args.putString("styles", data.optString("styles"))
        args.putString("iconPosition", data.optString("iconPosition"))
        args.putString("pressedItemPosition", data.optString("pressedItemPosition"))
        val dfPopover = PopoverDialogFragment()
        dfPopover.arguments = args
        dfPopover.setPressedItem(pressedItem)
        dfPopover.setScreenSharing(data.optBoolean("screenSharing"))

        // get the top AppCompatActivity context as Popover FragmentActivity
        (context as? AppCompatActivity)?.let {
            val fm = it.supportFragmentManager
            dfPopover.show(fm, "Popover")
        }

        _dialog = dfPopover
    }

    fun dismissPopover() {
        _dialog?.dismiss()
    }
}

private var instance: Popover? = null

/**
 * Created on the first call and reused afterwards, so the fragment's click handler reaches the
 * same object that showed it.
 */
fun getPopoverInstance(): Popover {
    return instance ?: run {
        val newInstance = Popover()
        instance = newInstance
        newInstance
    }
}
