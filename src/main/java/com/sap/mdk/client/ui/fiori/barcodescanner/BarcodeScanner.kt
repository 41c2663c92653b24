/*
 * Starts barcode scanning and camera-permission checks for a host Activity, and reports results
 * through the IBarcodeScannerCallback kept in AppConfig.instance. Both create and check replace
 * that shared callback before doing any work, so a later call redirects results meant for an
 * earlier one. check either answers at once or asks the system for CAMERA permission. In the
 * second case the host must forward the answer to the companion onRequestPermissionsResult.
 */
package com.sap.mdk.client.ui.fiori.barcodescanner

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.sap.cloud.mobile.fiori.common.Utility

import org.json.JSONObject

class BarcodeScanner(private val _activity: Activity?) {
    private var _dialog: BarcodeDialogFragment? = null
    companion object {
        /**
         * Links the request in check to onRequestPermissionsResult, and is widened with toInt() at
         * both ends.
         */
        const val REQUEST_CODE: Short = 100

        fun onRequestPermissionsResult(requestCode: Int, @Suppress("UNUSED_PARAMETER") permissions: Array<out String>, grantResults: IntArray, @Suppress("UNUSED_PARAMETER") context: Context) {
            // True only for a matching code with exactly one granted result; a cancelled request
            // with empty grantResults yields false.
            val status = requestCode == REQUEST_CODE.toInt() && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            AppConfig.instance.callback?.finishedCheckingWithResults(status)
        }
    }

    fun create(@Suppress("UNUSED_PARAMETER")params: JSONObject?, callback: IBarcodeScannerCallback?) {
        AppConfig.instance.callback = callback
        _activity?.let { activity ->
            // hide keyboard in case it is shown
            Utility.hideKeyboard(activity)
            (activity as? AppCompatActivity)?.let { activityCompat ->
                val dialog = _dialog ?: BarcodeDialogFragment()
                // Reuses the fragment from an earlier create or from setQRCodeReaderDialog, so
                // repeated calls show the same instance.
                _dialog = dialog
                _dialog?.show(activityCompat.supportFragmentManager, "_mdk_barcode_")
            }
        }
    }

    fun check(@Suppress("UNUSED_PARAMETER")params: JSONObject?, callback: IBarcodeScannerCallback?) {
        AppConfig.instance.callback = callback

        var status = false
        val activity = _activity!!
        val packageManager = activity.packageManager
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            if (ActivityCompat.checkSelfPermission(activity, CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
                // When no Activity is found here, the check reports false at once without asking
                // the user.
                val activityFind = Utility.findActivity(activity)
                if (activityFind != null) {
                    ActivityCompat.requestPermissions(activityFind, arrayOf(CAMERA),
                        REQUEST_CODE.toInt())
                } else {
                    AppConfig.instance.callback?.finishedCheckingWithResults(status)
                }
            } else {
                // permission is granted
                status = true
                AppConfig.instance.callback?.finishedCheckingWithResults(status)
            }
        } else {
            AppConfig.instance.callback?.finishedCheckingWithResults(status)
        }
    }

    fun setQRCodeReaderDialog(dialog: BarcodeDialogFragment?) {
        _dialog = dialog
    }
}
