package com.sap.cloud.mobile.foundation.logging

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.ServiceListener
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import java.io.File
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Uploads the client log to the mobile back end and exports it to a file.
 */
class LoggingService : MobileService() {

    /**
     * Sends [logFile] (by default the file the root logger writes) to the back end named by
     * [SettingsProvider], with [correlationId] (by default a new one) in its header. The result
     * reaches [listener] on an HTTP thread.
     *
     * @return the correlation id of the upload.
     */
    fun upload(logFile: File?, correlationId: String?, listener: ServiceListener<Boolean>): String {
        val id = correlationId ?: UUID.randomUUID().toString()
        val file = logFile ?: Logging.getLogFiles().firstOrNull()
        if (file == null || !file.exists()) {
            listener.onServiceDone(ServiceResult.FAILURE("There is no log file to upload."))
            return id
        }
        val request = try {
            val settings = SettingsProvider.get()
            Request.Builder()
                .url("${settings.backendUrl}/$UPLOAD_PATH/${settings.applicationId}")
                .header(CORRELATION_HEADER, id)
                .post(file.asRequestBody(LOG_MEDIA_TYPE))
                .build()
        } catch (e: Exception) {
            listener.onServiceDone(ServiceResult.FAILURE(e.message ?: "Log upload settings are missing."))
            return id
        }
        ClientProvider.get().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onServiceDone(ServiceResult.FAILURE(e.message ?: "Log upload failed."))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.isSuccessful) {
                        listener.onServiceDone(ServiceResult.SUCCESS(true))
                    } else {
                        listener.onServiceDone(ServiceResult.FAILURE("Log upload failed with HTTP ${it.code}."))
                    }
                }
            }
        })
        return id
    }

    /**
     * Copies the log files (older ones first) into one file in the cache directory and hands it
     * to [listener].
     */
    fun export(listener: ServiceListener<File>) {
        try {
            val files = Logging.getLogFiles().flatMap { current ->
                val rolled = current.parentFile?.listFiles { f ->
                    f.name.startsWith(current.nameWithoutExtension + "_") && f.extension == current.extension
                }?.sortedByDescending { it.name }.orEmpty()
                rolled + current
            }.filter { it.exists() }
            if (files.isEmpty()) {
                listener.onServiceDone(ServiceResult.FAILURE("There is no log file to export."))
                return
            }
            val exported = File(application.cacheDir, files.last().name)
            exported.outputStream().use { out -> files.forEach { f -> f.inputStream().use { it.copyTo(out) } } }
            listener.onServiceDone(ServiceResult.SUCCESS(exported))
        } catch (e: Exception) {
            listener.onServiceDone(ServiceResult.FAILURE(e.message ?: "Log export failed."))
        }
    }

    companion object {
        private const val UPLOAD_PATH = "mobileservices/logs/upload"
        private const val CORRELATION_HEADER = "X-SMP-LOG-CORRELATION-ID"
        private val LOG_MEDIA_TYPE = "text/plain; charset=utf-8".toMediaType()
    }
}
