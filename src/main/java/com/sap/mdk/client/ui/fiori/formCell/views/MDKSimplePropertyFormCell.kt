/*
 * Adds barcode scanning and signature hooks to a simple property form cell. When the secondary
 * action is set to barcode, a tap goes to an outside scan callback if custom scanning is on and a
 * callback is set; otherwise it goes to the built-in scanner, whose result becomes the cell's
 * value. A signature cell gets its own icon, and one listener serves both the end icon and the
 * error icon.
 */
package com.sap.mdk.client.ui.fiori.formCell.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.google.android.material.internal.CheckableImageButton
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.fiori.barcodescanner.BarcodeScanner
import com.sap.mdk.client.ui.fiori.barcodescanner.IBarcodeScannerCallback
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback

import org.json.JSONObject

class MDKSimplePropertyFormCell : SimplePropertyFormCell {
    var formcellnCallBack : IFormCellCallback? = null
    var isCustomScan  = false
    /**
     * Set to true only by setSignatureActionIcon and never reset in this class.
     */
    var isSignatureCell = false
    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    /**
     * The click listener reads these fields at tap time, so this call takes effect whether it
     * comes before or after setSecondaryActionType.
     */
    fun setCustomScanInfo(sectionCallBackParam: IFormCellCallback, isCustomScanParam: Boolean) {
        formcellnCallBack = sectionCallBackParam
        isCustomScan = isCustomScanParam
    }

    fun showDefaultScanner() {
        showBarCodeScanner()
    }

    /**
     * Runs after every drawable state change and forces the end icon back to full opacity and
     * clickability, whatever the new state set.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val icons = findViewById<CheckableImageButton>(R.id.text_input_end_icon)
        if (icons != null) {
            icons.alpha = 1.0f
            icons.isClickable = true
        }
    }

    override fun setSecondaryActionType(type: SecondaryActionType) {
        super.setSecondaryActionType(type)
        // Only the barcode type gets this listener.
        if (type == SecondaryActionType.BARCODE) {
            setSecondaryActionOnClickListener { view ->
                if (isCustomScan) {
                    if (formcellnCallBack != null) {
                        formcellnCallBack?.onScanPress()
                    } else {
                        showBarCodeScanner()
                    }
                } else {
                    showBarCodeScanner()
                }
            }
        }
    }

    /**
     * Does nothing when no activity can be found for the context. Only a successful scan changes
     * the cell: its result, possibly null, replaces value.
     */
    private fun showBarCodeScanner() {

        val actScanner = Utility.findActivity(context)
        if (actScanner != null) {
            val barCodeScanner = BarcodeScanner(actScanner)
            barCodeScanner.create(
                JSONObject(),
                object : IBarcodeScannerCallback {
                    override fun finishedScanningWithResults(result: String?) {
                        value = result
                    }

                    override fun finishedScanningWithErrors(error: String?) { }

                    override fun finishedCheckingWithResults(result: Boolean?) {
                    }

                    override fun finishedCheckingWithErrors(error: String?) { }
                }
            )
        }
    }

    fun setSignatureActionIcon(drawable: Drawable?) {
        this.isSignatureCell = true;
        setSecondaryActionIcon(drawable)
    }

    /**
     * The listener is also registered on the error icon, so a tap still works while an error is
     * shown.
     */
    fun setSignatureActionOnClickListener(listener: View.OnClickListener?) {
        mSimplePropertyCellTextInputLayout.setEndIconOnClickListener(listener)
        mSimplePropertyCellTextInputLayout.setErrorIconOnClickListener(listener)
    }

}
