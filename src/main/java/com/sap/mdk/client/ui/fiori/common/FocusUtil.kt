package com.sap.mdk.client.ui.fiori.common

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.common.ActivityUtil

object FocusUtil {

    /**
     * These are this object's own codes. switchSoftKeyboard maps them to InputMethodManager calls,
     * and any value other than SOFT_INPUT_HIDE or SOFT_INPUT_SHOW_IMPLICIT shows the keyboard
     * forced.
     */
    const val SOFT_INPUT_SHOW_IMPLICIT = 0
    const val SOFT_INPUT_SHOW_FORCED = 1
    const val SOFT_INPUT_HIDE = 2

    /**
     * Does nothing when no InputMethodManager is available.
     */
    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Clear focus from the given RecyclerView, including hiding the keyboard.
     */
    @MainThread
    fun clearFocus(recyclerView: RecyclerView) {
        clearFocus(recyclerView, true)
    }

    /**
     * Clear focus from the given RecyclerView, and optionally hide the keyboard.
     */
    @MainThread
    fun clearFocus(recyclerView: RecyclerView, hideKeyboard: Boolean) {
        val activity = ActivityUtil.getActivity(recyclerView.context)
        // The run block lets return@run end the focus search early while the keyboard step below
        // still runs. With no activity, no focus is cleared, but the keyboard may still be hidden.
        run {
            if (activity != null) {
                val focus = activity.currentFocus
                if (focus != null) {
                    focus.clearFocus()
                } else {
                    // if we couldn't get the page focus, clear the focus in the visible child fragment
                    val fragmentManager = (activity as FragmentActivity).supportFragmentManager
                    if (fragmentManager.fragments.size > 0) {
                        // Only the last fragment in the manager's list is searched.
                        val lastFrag = fragmentManager.fragments[fragmentManager.fragments.size - 1]
                        if (lastFrag?.childFragmentManager != null && lastFrag.childFragmentManager.fragments.size > 0) {
                            val frags = lastFrag.childFragmentManager.fragments
                            var visibleFragment: Fragment? = null
                            // The loop does not break, so the last visible child fragment wins.
                            for (frag in frags) {
                                if (frag.isVisible) {
                                    visibleFragment = frag
                                }
                            }
                            if (visibleFragment != null && visibleFragment.view != null) {
                                val visibleFragmentFocus = visibleFragment.view!!.findFocus()
                                if (visibleFragmentFocus != null) {
                                    visibleFragmentFocus.clearFocus()
                                    return@run
                                }
                            }
                        }
                    }
                    // if we can't find any "main" focus to clear, clear any focus on the RecyclerView
                    val rvFocus = recyclerView.focusedChild
                    rvFocus?.clearFocus()
                }
            }
        }
        if (hideKeyboard) {
            hideKeyboard(recyclerView)
        }
    }

    /**
     * Show or hide keyboard
     * @param editText
     * @param keyboardVisibility implicit SOFT_INPUT_SHOW_IMPLICIT/force show SOFT_INPUT_SHOW_FORCED/hide SOFT_INPUT_HIDE
     * @return The result of the input method call, or false if no input method service exists.
     */
    private fun switchSoftKeyboard(editText: EditText, keyboardVisibility: Int): Boolean {
        val inputManager = editText.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        return inputManager?.let {
            if (keyboardVisibility == SOFT_INPUT_HIDE) {
                inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
            } else {
                // Any code other than SOFT_INPUT_HIDE and SOFT_INPUT_SHOW_IMPLICIT falls through
                // to a forced show.
                if (keyboardVisibility == SOFT_INPUT_SHOW_IMPLICIT) {
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                }
            }
        } ?: false
    }

    /**
     * Set the focus at the specified row of RecyclerView and also control the visibility of SoftKeyboard
     * @param recyclerView: RecyclerView.
     * @param absoluteRow: the foucsed row.
     * @param keyboardVisibility: show or hide keyboard.
     * @param clearFocus: clear existing view focus
     */
    @MainThread
    fun setFocus(recyclerView: RecyclerView, absoluteRow: Int, keyboardVisibility: Int, clearFocus: Boolean) {
        val editText = getEditText(recyclerView, absoluteRow)
        if (clearFocus) {
            // If the target EditText already holds focus, clearing it is enough. Otherwise the
            // page focus is cleared without hiding the keyboard, since keyboard visibility is set
            // after the new focus is requested.
            if (editText != null && editText.isFocused) {
                editText.clearFocus()
            } else {
                clearFocus(recyclerView, false)
            }
        }
        // The row's view holder may only exist after this scroll is laid out. That is why the
        // lookup is repeated inside post.
        recyclerView.scrollToPosition(absoluteRow)

        recyclerView.post {
            // get the focused cell's EditText
            val targetEditText: EditText? = getEditText(recyclerView, absoluteRow)
            if (targetEditText != null) {
                // suppress the layout of the RecyclerView so the content of the page doesn't appear to move
                // during focus changes.
                recyclerView.suppressLayout(true)
                targetEditText.requestFocus()
                switchSoftKeyboard(targetEditText, keyboardVisibility)
                // ok to re-enable the RecyclerView's layout
                recyclerView.post {
                    recyclerView.suppressLayout(false)
                }
            } else if (clearFocus) {
                hideKeyboard(recyclerView)
            }
        }
    }

    /**
     * Returns null when no view holder exists at that layout position or its view is not a
     * SimplePropertyFormCell.
     */
    private fun getEditText(rv: RecyclerView, absoluteRow: Int): EditText? {
        val vh = rv.findViewHolderForLayoutPosition(absoluteRow)
        val cell = vh?.itemView
        var et: EditText? = null
        if (cell is SimplePropertyFormCell) {
            et = cell.valueView
        }
        return et
    }
}
