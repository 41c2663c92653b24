/*
 * Callbacks a list picker screen offers: redraw, default scan, scanned text.
 */
package com.sap.mdk.client.ui.fiori.formCell.activities

interface IListPickerActivity {
    fun redraw()
    fun showDefaultScanner()
    fun setScannedText(text: String)
}
