/*
 * Turns offline OData store callbacks into user-visible progress text for an activity indicator
 * and a banner. Store state changes pick a localized status string. Download byte counts are
 * scaled to KB, MB or GB and inserted into a format string. Each string can be overridden by a key
 * in the progress-text JSON and otherwise falls back to an Android string resource. The byte
 * counters remember the highest value seen in the current phase, so that only real increases reach
 * the indicator. updateStoreState resets those counters when a new transfer phase begins.
 */
package com.sap.cloud.mobile.odata.mdk

import android.content.Context
import com.sap.cloud.mobile.odata.offline.OfflineODataDelegate
import com.sap.cloud.mobile.odata.offline.OfflineODataFailedRequest
import com.sap.cloud.mobile.odata.offline.OfflineODataFileDownloadProgress
import com.sap.cloud.mobile.odata.offline.OfflineODataProgress
import com.sap.cloud.mobile.odata.offline.OfflineODataProvider
import com.sap.cloud.mobile.odata.offline.OfflineODataSendStoreProgress
import com.sap.cloud.mobile.odata.offline.OfflineODataStoreState
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.odata.R
import com.sap.mdk.client.ui.fiori.activityIndicator.ActivityIndicator
import com.sap.mdk.client.ui.fiori.banner.updateBannerText
import org.json.JSONException
import org.json.JSONObject

/**
 * The context must be non-null when the object is built, because every resource string property
 * dereferences it with !! during construction.
 */
class MDKOfflineODataDelegate (private val _context:Context?, private val _progressText:JSONObject): OfflineODataDelegate() {

    /**
     * These hold the largest byte counts reported since the last reset in updateStoreState, and
     * they are compared by _newBytesReceived and _newBytesSent.
     */
    private var _bytesReceived:Long = 0
    private var _bytesSent:Long = 0
    private var _currentState:String? = null
    private val _activityIndicator = ActivityIndicator()

    private var _downloadSubTextFormat:String? = null
    /**
     * A divisor of 1000 gives decimal units, so 1 KB here means 1000 bytes and not 1024.
     */
    private val _byteConversionDivider = 1000.00
    private val _openingString: String = _context!!.getString(R.string.init_odata_opening)
    private val _initializingString: String = _context!!.getString(R.string.init_odata_initializing)
    private val _initialCommunicationString: String = _context!!.getString(R.string.init_odata_initial_communication)
    private val _prepareDownloadFileString: String = _context!!.getString(R.string.init_odata_prepare_download_file)
    private val _prepareDownloadDataString: String = _context!!.getString(R.string.init_odata_prepare_download_data)
    private val _uploadingString: String = _context!!.getString(R.string.init_odata_uploading)
    private val _sendingStoreString: String = _context!!.getString(R.string.init_odata_sending_store)
    private val _openedString: String = _context!!.getString(R.string.init_odata_opened)
    private val _downloadFileSubTextFormat: String = _context!!.getString(R.string.init_odata_downloaded_file_subtext_format)
    private val _downloadDataSubTextFormat: String = _context!!.getString(R.string.init_odata_downloaded_data_subtext_format)
    private val _kbString:String = _context!!.getString(R.string.kb_size_unit)
    private val _mbString:String = _context!!.getString(R.string.mb_size_unit)
    private val _gbString:String = _context!!.getString(R.string.gb_size_unit)

    override fun updateDownloadProgress(provider: OfflineODataProvider, progress:OfflineODataProgress) {
        val bytesReceived = progress.bytesReceived
        if (_newBytesReceived(bytesReceived)) {
            // The indicator is only refreshed while the last reported state is Downloading; in any
            // other state the progress is just logged.
            if (_currentState == "Downloading") {
                // The format is rebuilt on each call from the "DownloadingData" override, or from
                // the resource format if that key is absent, and its placeholders are then
                // converted.
                this._downloadSubTextFormat = _replaceSizeAndUnitParamSymbols(this._progressText.optString("DownloadingData", this._downloadDataSubTextFormat))
                _updateIndicatorDownloadProgress(this._downloadSubTextFormat!!, bytesReceived.toDouble())
            }
            _log("download progress, bytes received: " + bytesReceived + " bytes sent: " + progress.bytesSent);
        }
    }

    override fun updateFileDownloadProgress(provider: OfflineODataProvider, progress:OfflineODataFileDownloadProgress) {
        val bytesReceived = progress.bytesReceived
        if (_newBytesReceived(bytesReceived)) {
            // This mirrors updateDownloadProgress, but it is gated on the FileDownloading state
            // and reads the "DownloadingFile" key.
            if (_currentState == "FileDownloading") {
                this._downloadSubTextFormat = _replaceSizeAndUnitParamSymbols(this._progressText.optString("DownloadingFile", this._downloadFileSubTextFormat))
                _updateIndicatorDownloadProgress(this._downloadSubTextFormat!!, bytesReceived.toDouble())
            }
            _log("file download progress, bytes received: " + bytesReceived + " file size: " + progress.fileSize);
        }
    }

    override fun updateUploadProgress(provider: OfflineODataProvider, progress:OfflineODataProgress) {
        val bytesSent = progress.bytesSent
        if (_newBytesSent(bytesSent)) {
            _log("upload progress, bytes received: " + progress.bytesReceived + " bytes sent: " + bytesSent)
        }
    }

    override fun updateFailedRequest(provider: OfflineODataProvider, request:OfflineODataFailedRequest) {
        _log("request failed, error code: " + request.errorCode)
    }

    override fun updateStoreState(provider: OfflineODataProvider, state:OfflineODataStoreState) {
        // A new phase starts counting from low values again, so the counters are zeroed here;
        // without this, every report below the previous phase's peak would be ignored.
        if (state.name == "Opening" ||
            state.name == "FileDownloading" ||
            state.name == "Downloading" ||
            state.name == "Uploading") {
            _bytesReceived = 0
            _bytesSent = 0
        }

        _currentState = state.name
        _updateIndicatorState(state.name)
        _log("update store state,  state: " + state.name)
    }

    override fun updateSendStoreProgress(provider: OfflineODataProvider, progress:OfflineODataSendStoreProgress) {
        _log("send store progress, index: " + progress.currentFileIndex)
    }

    private fun _log(message:String) {
        println(message)
    }

    /**
     * The count is recorded and true is returned only when it is strictly greater than before. For
     * example, after 500 a second report of 500 returns false and leaves the state unchanged.
     */
    private fun _newBytesReceived(bytes:Long):Boolean {
        if (bytes > _bytesReceived) {
            _bytesReceived = bytes
            return true
        }
        return false
    }

    private fun _newBytesSent(bytes:Long):Boolean {
        if (bytes > _bytesSent) {
            _bytesSent = bytes
            return true
        }
        return false
    }

    /**
     * The {0} and {1} placeholders become positional format specifiers for String.format, a
     * grouped two-decimal number and a string. For example, "{0} {1} downloaded" becomes "%1$,.2f
     * %2$s downloaded".
     */
    private fun _replaceSizeAndUnitParamSymbols(downloadSubTextFormat:String):String {
        return downloadSubTextFormat
            .replace("{0}", "%1\$,.2f")
            .replace("{1}","%2\$s")
    }

    /**
     * An index of 0 or 1 maps to the KB string, 2 to MB and 3 to GB. Any other index yields an
     * empty unit.
     */
    private fun _getSizeUnit(unitChangeIndex:Int):String {
        return if (unitChangeIndex <= 1) {
            this._kbString
        } else if (unitChangeIndex == 2) {
            this._mbString
        } else if (unitChangeIndex == 3) {
            this._gbString
        } else ""
    }

    private fun _updateIndicator(subText:String) {
        try {
            // Empty text is skipped, so the indicator and banner keep their previous content.
            if (subText.isNotEmpty()) {
                val updatedInfo = JSONObject()
                updatedInfo.put("subText",subText)

                this._activityIndicator.show(updatedInfo, this._context)
                updateBannerText(updatedInfo, this._context)
            }
        } catch (e: JSONException) {
            // A JSONException is logged with the class tag and is not rethrown, so a failed update
            // never breaks the store callback.
            mdcError("Error in %s : %s", TAG, e.message)
        }
    }


    private fun _updateIndicatorDownloadProgress(downloadStringFormat:String, downloadedBytes:Double ) {
        // The do-while always divides at least once, so 101 bytes show as 0.10 KB. For example,
        // 2,500,000 bytes divide to 2500 (index 1) and then 2.5 (index 2), where the loop stops,
        // giving "2.50" with the MB unit.
        if (downloadedBytes > 100) {  //don't update the indicator unless the bytes are more than 100

            var divisionIndex = 0
            var tempBytes = downloadedBytes

            //convert bytes to KB, MB or GB
            do {
                tempBytes /= this._byteConversionDivider
                divisionIndex += 1
            } while (tempBytes >= this._byteConversionDivider && divisionIndex <= 3)

            val downloadSubText = String.format(downloadStringFormat, tempBytes, this._getSizeUnit(divisionIndex))

            _updateIndicator(downloadSubText)
        }
    }

    /**
     * A state name is mapped to its display text. Uploading and SendingStore use the resource
     * strings only, with no JSON override. Unrecognized states leave the text empty, so nothing is
     * shown.
     */
    private fun _updateIndicatorState(state:String) {
        var currentStateString = ""
        if (state != "" && this._context != null) {
            if (state == "Opening")
                currentStateString = this._progressText.optString("Opening", this._openingString)
            else if (state == "Initializing")
                currentStateString = this._progressText.optString("Initializing", this._initializingString)
            else if (state == "InitialCommunication")
                currentStateString = this._progressText.optString("InitialCommunication", this._initialCommunicationString)
            else if (state == "FileDownloading")
                currentStateString = this._progressText.optString("StartingDownloadingFile", this._prepareDownloadFileString)
            else if (state == "Downloading")
                currentStateString = this._progressText.optString("StartingDownloadingData", this._prepareDownloadDataString)
            else if (state == "Open")
                currentStateString = this._progressText.optString("Opened", this._openedString)
            else if (state == "Uploading")
                currentStateString = this._uploadingString
            else if (state == "SendingStore")
                currentStateString = this._sendingStoreString

            if (currentStateString.isNotEmpty()) {
                _updateIndicator(currentStateString)
            }
        }
    }

    companion object {
        private const val TAG = "MDKOfflineODataDelegate"
    }
}
