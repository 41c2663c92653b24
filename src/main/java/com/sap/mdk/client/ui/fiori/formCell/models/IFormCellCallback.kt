/*
 * Receives the events a form cell sends back to its host and gives it access to the host view and
 * foreground activities.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

interface IFormCellCallback {
    fun valueChanged(value: Any?)
    fun onPress(row: Int, pressedItem: View?)
    val view: Any?
    fun searchUpdated(searchText: String)
    fun loadMoreItems()
    val foregroundActivity: FragmentActivity?
    val foregroundAppCompatActivity: AppCompatActivity?
    fun onScanPress()
}
