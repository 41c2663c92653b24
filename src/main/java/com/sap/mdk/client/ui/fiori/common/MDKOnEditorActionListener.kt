package com.sap.mdk.client.ui.fiori.common

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell

/**
 * Handles the IME "Next" action by walking down the focus chain from the current field to the
 * first editable target and focusing it. A target is an editable SimplePropertyFormCell or a
 * TextView with a key listener. The keyboard is then hidden and the action is consumed. Any other
 * action returns false, so default handling continues.
 */
class MDKOnEditorActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event:
        KeyEvent?): Boolean {
        var result = false
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            var searchView: View? = v
            // Non-editable views are skipped, and the walk ends when focusSearch finds no further
            // view below.
            do {
                searchView = searchView?.focusSearch(View.FOCUS_DOWN)
                if (searchView != null) {
                    if (searchView is SimplePropertyFormCell) {
                        val editText = searchView
                        if (editText.isEditable) {
                            editText.requestFocus(View.FOCUS_DOWN)
                            break
                        }
                    } else {
                        val textView = searchView as? TextView
                        if (textView?.keyListener != null) {
                            textView.requestFocus(View.FOCUS_DOWN)
                            break
                        }
                    }
                }
            } while (searchView != null)

            val inputMethodManager =
                v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden even when focus moved to a new field.
            if (inputMethodManager.isActive(v)) {
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            }
            // The action is consumed even when no editable target was found.
            result = true
        }
        return result
    }
}
