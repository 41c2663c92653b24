/*
 * Routes activity results and permission results to the attachment cell, signature capture,
 * document viewer, data table or barcode scanner, matching on each one's request code.
 * onActivityResult can hand one result to several handlers if their codes are equal.
 * onRequestPermissionsResult stops at the first match and reports whether any handler took the
 * result.
 */
package com.sap.mdk.client.ui.fiori.activityHandler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell
import com.sap.mdk.client.ui.fiori.barcodescanner.BarcodeScanner
import com.sap.mdk.client.ui.fiori.formCell.adapters.SignatureCaptureAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.DataTableAdapter
import com.sap.mdk.client.ui.opendocument.OpenDocumentBridge
import com.sap.mdk.client.ui.opendocument.onOpenDocumentViewFinish

object ActivityHandler {

    /**
     * Only logs; it has no other effect.
     */
    fun onCreate(savedInstanceState: Bundle?, context: Context?) {
        Log.i("MDK ActivityHandler", "onCreate")
    }

    /**
     * The checks are separate ifs, not else-if. Attachment and signature results need RESULT_OK,
     * while open-document and data-table results run on any result code, including a cancel.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, context: Context?) {
        if (AttachmentFormCell.REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            Log.i("MDK ActivityHandler", "processing Attachment FormCell activity result")
            // The context must be non-null whenever a handled code arrives, or each !! in this
            // method throws NullPointerException.
            AttachmentFormCell.onReceiveSelection(requestCode, resultCode, data, context!!)
        }
        if (OpenDocumentBridge.REQUEST_CODE.toInt() == requestCode) {
            Log.i("MDK ActivityHandler", "processing OpenDocument Action View Activity")
            onOpenDocumentViewFinish()
        }
        if (SignatureCaptureAdapter.REQUEST_CODE.toInt() == requestCode && Activity.RESULT_OK == resultCode) {
            SignatureCaptureAdapter.onSignatureReceived(requestCode, resultCode, data, context!!)
        }
        if (DataTableAdapter.REQUEST_CODE.toInt() == requestCode) {
            DataTableAdapter.onReceiveSelection(requestCode, resultCode, data, context!!)
        }
    }

    /**
     * Returns true when the code belongs to the attachment cell or the barcode scanner, and false
     * otherwise so the caller can handle it. The attachment check runs first, so if both codes
     * were equal the scanner would never see the result. When a code matches, permissions,
     * grantResults and context must all be non-null, or the !! throws.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?, context: Context?): Boolean {
        return if (AttachmentFormCell.REQUEST_CODE == requestCode) {
            Log.i("MDK ActivityHandler", "processing AttachmentFormCell onRequestPermissionsResult")
            AttachmentFormCell.onRequestPermissionsResult(requestCode, permissions!!, grantResults!!, context!!)
            true
        } else if (BarcodeScanner.REQUEST_CODE.toInt() == requestCode) {
            Log.i("MDK ActivityHandler", "processing BarcodeScanner onRequestPermissionsResult")
            BarcodeScanner.onRequestPermissionsResult(requestCode, permissions!!, grantResults!!, context!!)
            true
        } else {
            false
        }
    }
}
