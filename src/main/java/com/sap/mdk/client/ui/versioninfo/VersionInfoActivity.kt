/*
 * Shows a list of version and settings rows read from an asset, and offers two actions: exporting
 * the log file and copying Overrides.json from the public Downloads folder into the app's internal
 * files directory. Each action follows the same path: a button click, then a permission check or
 * document picker, then a confirmation dialog, then the work itself. On API 30 and above, log
 * export goes through a create-document picker, and its result URI is passed to downloadLogFile.
 * Below API 30, storage permissions are requested with codes 112 and 113, and
 * onRequestPermissionsResult routes each grant back to its flow. onCreate also publishes the
 * activity to the file-level instance that getVersionInfoActivityInstance returns.
 */
package com.sap.mdk.client.ui.versioninfo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.SimpleAdapter

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.foundation.mobileservices.ServiceListener
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.onboarding.compose.R as OnboardingR
import com.sap.mdk.client.foundation.VersionInfoBridge
import com.sap.mdk.client.foundation.copyLogFrom
import com.sap.mdk.client.foundation.downloadLogFileStream
import com.sap.mdk.client.foundation.downloadLogFileName
import com.sap.mdk.client.foundation.getLoggingService
import com.sap.mdk.client.foundation.logFileExists
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.foundation.mdcInfo
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.onboarding.appConfigInstance

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Activity behind the version info screen, whose two buttons continue into the log export and
 * overrides copy flows.
 */
class VersionInfoActivity : AppCompatActivity() {

    /**
     * The two request codes tell onRequestPermissionsResult which flow to resume once the user
     * answers the system permission dialog.
     */
    companion object {
        private const val REQUEST = 112
        private const val REQUEST_FOR_OVERRIDES = 113
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires. Cancelled or non-OK picker results are dropped silently.
     */
    private val downloadActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If the result carries no URI, downloadLogFile falls back to its no-URI path and
                // its other warning message.
                downloadLogFile(result.data?.data)
            }
        }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is checked, so the outcome depends on the first requested
        // permission, READ_EXTERNAL_STORAGE. A denial or an empty result does nothing, and the
        // user must tap the button again.
        when (requestCode) {
            REQUEST -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // permission granted, so proceed
                    downloadLogFile()
                }
            }
            REQUEST_FOR_OVERRIDES -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    triggerUploadOverridesJsonFile()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run on every creation so the shared instance points at the live activity rather
        // than a stale one.
        instance = this
        setContentView(R.layout.activity_version_info)
        setListViewAdapter()
    }

    /**
     * Returns null when no settings asset is loaded or the JSON fails to parse, and SimpleAdapter
     * then gets a null list. Example: {"Root":[{"Version":"src"}]} yields one row with title
     * "Version" and a description from VersionInfoBridge.getValue(this, "Version", "src"), or ""
     * when that returns null.
     */
    private fun getItemDataList(): List<Map<String, String>>? {
        var itemDataList: MutableList<MutableMap<String, String>>? = null
        try {
            val settings = VersionInfoBridge.loadSettingsFromAsset(this) ?: return itemDataList
            val rootObject = JSONObject(settings)
            val rootArray = rootObject.getJSONArray("Root") ?: return itemDataList
            val dataList: MutableList<MutableMap<String, String>> = ArrayList(rootArray.length())
            for (i in 0 until rootArray.length()) {
                val arrayObject = rootArray.getJSONObject(i)
                // Each array element is read as a single-key object, and only the first key the
                // iterator yields becomes a row.
                val key = arrayObject.keys().next()
                val valueSource = arrayObject.getString(key)
                val value = VersionInfoBridge.getValue(this, key, valueSource)
                val map: MutableMap<String, String> = HashMap()
                map["title"] = key
                map["description"] = value ?: ""
                dataList.add(map)
            }
            // Assigned only after the whole loop, so a JSONException partway through returns null
            // instead of a partial list.
            itemDataList = dataList
        } catch (e: JSONException) {
            Log.e("VersionInfoActivity", e.message ?: "JSONException")
        }
        return itemDataList
    }

    private fun setListViewAdapter() {
        val activity = this
        // Maps the "title" and "description" keys onto text1 and text2 of the built-in two-line
        // list item.
        val adapter = SimpleAdapter(
            this, getItemDataList(), android.R.layout.simple_list_item_2,
            arrayOf("title", "description"), intArrayOf(
                android.R.id.text1,
                android.R.id.text2,
            ),
        )
        findViewById<ListView>(R.id.listView)!!.adapter = adapter

        val downloadLogButton: Button = activity.findViewById<Button>(R.id.download_log_button)!!
        // Made visible only when a log file exists; otherwise the button keeps whatever visibility
        // the layout gives it.
        if (logFileExists()) {
            downloadLogButton.visibility = View.VISIBLE
        }
        downloadLogButton.setOnClickListener {
            requestRuntimePermissionThenDowloadLogFile()
        }

        val uploadOverridesJsonButton: Button = activity.findViewById<Button>(R.id.upload_overrides_json_button)!!
        // Made visible only when Overrides.json is present in the public Downloads folder.
        if (overridesJsonFileExists()) {
            uploadOverridesJsonButton.visibility = View.VISIBLE
        }
        uploadOverridesJsonButton.setOnClickListener {

            requestRuntimePermissionForOverrides()
        }
    }

    /**
     * On API 30 and above, no storage permission is requested. The user picks a destination
     * through ACTION_CREATE_DOCUMENT, with downloadLogFileName suggested as the file name, and the
     * launcher delivers the resulting URI.
     */
    private fun requestRuntimePermissionThenDowloadLogFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
                putExtra(Intent.EXTRA_TITLE, downloadLogFileName)
            }
            downloadActivityResultLauncher.launch(intent)
        } else {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            // The spread operator passes the array as the vararg, and export starts directly only
            // when both permissions are already held.
            if (hasPermissions(this, *permissions)) {
                // We already have permission to write to external storage so proceed
                downloadLogFile()
            } else {
                // runtime permission
                ActivityCompat.requestPermissions(this, permissions, REQUEST)
            }
        }
    }

    /**
     * On API 30 and above, all-files access is required. Without it, this opens the app's settings
     * page and returns without copying, so the user must tap the button again after granting.
     */
    private fun requestRuntimePermissionForOverrides() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                triggerUploadOverridesJsonFile()
            } else {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        } else {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            if (hasPermissions(this, *permissions)) {
                // We already have permission to write to external storage so proceed
                triggerUploadOverridesJsonFile()
            } else {
                // runtime permission
                ActivityCompat.requestPermissions(this, permissions, REQUEST_FOR_OVERRIDES)
            }
        }
    }

    /**
     * Returns false at the first permission not granted. An empty permission list returns true.
     */
    private fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    permission,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Prompt download log file warning.
     */
    public fun downloadLogFile(uri: Uri? = null) {
        // The URI decides the warning text: null means the legacy path, and non-null means a
        // document the picker already created. On Yes, the logging service exports asynchronously,
        // and if getLoggingService returns null the tap does nothing.
        val context = this
        val activity = this
        val alertDialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.MDKDialogMobile))
            .setTitle(OnboardingR.string.dialog_warning_title)
            .setMessage(if (uri == null) R.string.download_warning_message else R.string.download2_warning_message)
            .setPositiveButton(OnboardingR.string.confirm_yes) { _, _ ->
                getLoggingService()?.export(object : ServiceListener<File> {
                    // Called when export finishes. A FAILURE is logged through mdcError, and a
                    // SUCCESS whose file is null is logged as well.
                    override fun onServiceDone(result: ServiceResult<File>) {
                        if (result is ServiceResult.FAILURE) {
                            mdcError("Failed to download log files to external storage." , "Export log file failed")

                        } else if (result is ServiceResult.SUCCESS) {
                            val exportedFile = result.data
                            // A null result here means either no exported file or no file descriptor for the uri
                            exportedFile?.let {
                                try {
                                    // With a picker URI, the exported file is streamed into a
                                    // descriptor opened in write mode. Both the descriptor and the
                                    // stream are closed by use, and errors here are only printed,
                                    // not passed to mdcError.
                                    if (uri != null) {
                                        try {
                                            activity.contentResolver.openFileDescriptor(uri, "w")?.use { fdUri ->
                                                FileOutputStream(fdUri.fileDescriptor).use { outputStream ->
                                                    downloadLogFileStream(exportedFile, outputStream)
                                                }
                                            }
                                        } catch (e: FileNotFoundException) {
                                            e.printStackTrace()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        // Without a URI, a null stream is passed, leaving the
                                        // destination to downloadLogFileStream.
                                        downloadLogFileStream(exportedFile, null)
                                    }
                                } catch (e: IOException) {
                                    mdcError("Failed to download log files to external storage." , e)
                                }
                            } ?: mdcError("Failed to download log files to external storage." , "Export log file is null")
                        }
                    }
                })
            }
            .setNegativeButton(OnboardingR.string.confirm_no) { dialog, _ ->
                if (uri != null) {
                    // The picker created the document before this dialog appeared, so declining
                    // deletes it rather than leaving it behind.
                    try {
                        DocumentsContract.deleteDocument(activity.contentResolver, uri)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                dialog.dismiss()
            }
            .create()
        alertDialog.apply {
            // The window is non-null once create() has run, which is why window!! is used here.
            // The rounded background must be set before show().
            window!!.setBackgroundDrawableResource(R.drawable.mdk_message_rounded_corners_background)
            // In night mode, the background is tinted with a surface colour computed from the
            // dialog elevation dimension, composited with SRC_ATOP.
            if (Utility.isNightMode(this.context)) {
                // Apply alpha overlay in dark mode
                window!!.decorView.background.setColorFilter(
                    PorterDuffColorFilter(
                        Utility.getTrueSurfaceColor(context, resources.getDimension(R.dimen.dialog_elevation)),
                        PorterDuff.Mode.SRC_ATOP,
                    ),
                )
            }
            show()
        }
    }

    /**
     * Asks for confirmation before copying. An IOException from uploadOverridesJson is caught and
     * logged, not rethrown.
     */
    public fun triggerUploadOverridesJsonFile() {
        val activity = this
        val context = this
        val alertDialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.MDKDialogMobile))
            .setTitle(OnboardingR.string.dialog_warning_title)
            .setMessage(R.string.upload_overrides_json_warning_message)
            .setPositiveButton(OnboardingR.string.confirm_yes) { _, _ ->
                try {
                    activity.uploadOverridesJson()
                } catch (e: IOException) {
                    mdcError("Failed to upload overrides.json file to internal storage." , e)
                }
            }
            .setNegativeButton(OnboardingR.string.confirm_no, null)
            .create()
        alertDialog.apply {
            window!!.setBackgroundDrawableResource(R.drawable.mdk_message_rounded_corners_background)
            if (Utility.isNightMode(this.context)) {
                // Apply alpha overlay in dark mode
                window!!.decorView.background.setColorFilter(
                    PorterDuffColorFilter(
                        Utility.getTrueSurfaceColor(context, resources.getDimension(R.dimen.dialog_elevation)),
                        PorterDuff.Mode.SRC_ATOP,
                    ),
                )
            }
            show()
        }
    }

    /**
     * Throws an IOException with no message when the application context, files directory or
     * Downloads directory is unavailable. Those checks run outside the try, so they reach the
     * caller, while failures during the copy itself are caught below and only logged.
     */
    @Throws(IOException::class)
    public fun uploadOverridesJson() {
        val context = appConfigInstance.applicationContext ?: throw IOException()
        val filesDirPath = context.filesDir?.absolutePath ?: throw IOException()
        val downloadFilesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: throw IOException()
        try {
            // The source is Downloads/Overrides.json and the destination is
            // filesDir/Overrides.json, and the destination receiver is passed the source through
            // copyLogFrom.
            val uploadFilePath = File(downloadFilesDirPath, "Overrides.json")
            val overridesJsonFile = File(filesDirPath, "Overrides.json")
            overridesJsonFile.copyLogFrom(uploadFilePath)
            // A false result from setReadOnly is not treated as an error; only success is logged.
            if (overridesJsonFile.setReadOnly()) {
                mdcInfo("Uploaded file is set to read only")
            }
        } catch (e: Exception) {
            mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions." , e)
        }
    }
}
