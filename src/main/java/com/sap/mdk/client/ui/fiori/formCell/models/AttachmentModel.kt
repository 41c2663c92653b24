/*
 * Reads an attachment form cell's JSON definition (titles, allowed actions and file types) and
 * converts picked attachments into JSON objects that carry their full content. attachmentsToJSON
 * feeds each attachment through attachmentToJSON, which reads the bytes through the cell's
 * ContentResolver. A path-keyed map of URIs is kept alongside and is emptied by a Reset redraw.
 * Press events go to the form cell callback, and opening an item is handed to the registered
 * MDKAttachmentFormCell until destroy drops it.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import android.content.ContentResolver
import android.net.Uri
import android.view.View
import com.sap.cloud.mobile.fiori.attachment.Attachment
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell
import java.io.ByteArrayOutputStream
import java.io.InputStream
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AttachmentModel @Throws(Exception::class) constructor(
    data: JSONObject?,
    callback: IFormCellCallback?
) : BaseFormCellModel(data, callback) {
    /**
     * Keyed by Uri.path, which can be null; two URIs with the same path overwrite each other.
     */
    private val _uris: HashMap<String?, Uri> = HashMap()
    private var _attachmentFormCell: MDKAttachmentFormCell? = null

    fun actions(): ArrayList<String> {
        val actionType = ArrayList<String>()
        try {
            // getJSONArray throws when the key is missing or not an array; the exception is logged
            // and the list keeps whatever was read before it. A null data yields an empty list.
            val actions = data?.getJSONArray("AttachmentActionType")
            actions?.let {
                for (i in 0 until actions.length()) {
                    val action = actions.getString(i)
                    actionType.add(action)
                }
            }
        } catch (e: JSONException) {
            mdcError(
                "Error in %s : %s",
                TAG,
                e.message
            )
        }
        return actionType
    }

    @Throws(Exception::class)
    override fun initialize(data: JSONObject?) {
        super.initialize(data)
    }

    fun isOnPressEvent(): Boolean {
        // optString gives an empty string for a missing key, so this is true only for a non-empty
        // OnPress.
        return StringUtils.isNotEmpty(this.data?.optString("OnPress"))
    }

    fun title(): String = this.data?.optString("AttachmentTitle") ?: ""

    fun addButtonText(): String = this.data?.optString("AttachmentAddTitle") ?: ""

    fun allowedFileTypes(): ArrayList<String> {
        val actionType = ArrayList<String>()
        try {
            val actions = data?.getJSONArray("AllowedFileTypes")
            actions?.let {
                for (i in 0 until actions.length()) {
                    val action = actions.getString(i)
                    actionType.add(action)
                }
            }
        } catch (e: JSONException) {
            mdcError(
                "Error in %s : %s",
                TAG,
                e.message
            )
        }
        return actionType
    }

    override fun widgetType(): FormCell.WidgetType = FormCell.WidgetType.ATTACHMENT

    override fun redraw(data: JSONObject) {
        // The Reset flag empties the URI map and is removed from data before the redraw is passed
        // on.
        if (data.optBoolean("Reset")) {
            clearUri()
            data.remove("Reset")
        }
        super.redraw(data)
    }

    fun value(): JSONArray = this.data?.optJSONArray("Value") ?: JSONArray()

    @Throws(JSONException::class)
    fun attachmentToJSON(
        attachmentFormCell: MDKAttachmentFormCell,
        attachment: Attachment
    ): JSONObject {
        val contentResolver = attachmentFormCell.context.contentResolver
        val attachmentJSON = JSONObject()
        val targetUri: Uri = attachment.uri
        val imageArray = _getImageContent(contentResolver, targetUri)
        // An empty byte array marks the attachment for deletion, and _getImageContent also returns
        // one after any read failure; the other fields are still filled in.
        if (imageArray.isEmpty()) {
            attachmentJSON.put("isDelete", true)
        }

        var mimeType: String? = attachment.mimeType
        // Falls back to the ContentResolver's type for the URI, which can itself be null.
        if (mimeType == null) {
            mimeType = contentResolver.getType(attachment.uri)
        }

        attachmentJSON.put("content", imageArray)
        attachmentJSON.put("contentType", mimeType)
        attachmentJSON.put("urlString", attachment.uri.toString())

        val components =
            Uri.decode(attachment.uri.toString()).split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        // replace the last path segment with the attachment's display name
        var urlStringWithFileName = ArrayUtils.remove(components, components.size - 1)
        urlStringWithFileName =
            ArrayUtils.add(urlStringWithFileName, attachment.displayName.toString())

        attachmentJSON.put("urlStringWithFileName", StringUtils.join(urlStringWithFileName, "/"))
        attachmentJSON.put("uriPath", attachment.uri.path)
        attachmentJSON.put("filename", attachment.displayName.toString())

        return attachmentJSON
    }

    @Throws(JSONException::class)
    fun attachmentsToJSON(
        attachmentFormCell: MDKAttachmentFormCell,
        attachments: List<Attachment>
    ): JSONArray {
        val attachmentsJSON = JSONArray()
        // Output order matches the input list, and each attachment's content is read fully into
        // memory.
        for (i in attachments.indices) {
            val attachmentJSON = attachmentToJSON(attachmentFormCell, attachments[i])
            attachmentsJSON.put(attachmentJSON)
        }
        return attachmentsJSON
    }

    fun addUri(uri: Uri) {
        val key = uri.path
        _uris[key] = uri
    }

    fun removeUri(uriPath: String?) {
        _uris.remove(uriPath)
    }

    fun uriFromPath(uriPath: String?): Uri? {
        return _uris[uriPath]
    }

    /**
     * Returns the live map itself, so a caller's changes affect this model's URIs.
     */
    fun Uri(): HashMap<String?, Uri> {
        return _uris
    }

    fun clearUri() {
        _uris.clear()
    }

    private fun _getImageContent(contentResolver: ContentResolver, uri: Uri): ByteArray {
        var imageArray = byteArrayOf()
        var `is`: InputStream? = null
        var out: ByteArrayOutputStream? = null
        try {
            `is` = contentResolver.openInputStream(uri)
            out = ByteArrayOutputStream()

            // Copies in 4096-byte chunks; a null stream from openInputStream yields an empty
            // array.
            val buffer = ByteArray(4096)
            var readLen: Int
            if (`is` != null) {
                while (`is`.read(buffer).also { readLen = it } != -1) {
                    out.write(buffer, 0, readLen)
                }
            }
            imageArray = out.toByteArray()
        } catch (error: OutOfMemoryError) {
            mdcError(
                "Error in %s : %s",
                TAG,
                error.message
            )
        } catch (e: Exception) {
            mdcError(
                "Error in %s : %s",
                TAG,
                e.message
            )
        } finally {
            // Each stream is closed on its own and close failures are ignored, so one failing
            // close does not skip the other.
            try {
                `is`?.close()
            } catch (_: Exception) {
            }
            try {
                out?.close()
            } catch (_: Exception) {
            }
        }
        return imageArray
    }

    fun onPressCallback(view: View?, i: Int) {
        try {
            // A missing callback throws at the !! and is logged the same way as any exception from
            // onPress.
            callback()!!.onPress(i, view)
        } catch (e: Exception) {
            mdcError(
                "Error in %s : %s",
                TAG,
                e.message
            )
        }
    }

    fun setAttachmentFormCell(attachmentFormCell: MDKAttachmentFormCell?) {
        this._attachmentFormCell = attachmentFormCell
    }

    fun openAttachmentItem(index: Int) {
        _attachmentFormCell?.openAttachmentItem(index)
    }

    override fun destroy() {
        // After the base teardown, the callback is dropped and the cell's touch listener is
        // cleared before the cell reference goes.
        super.destroy()
        _callback = null
        _attachmentFormCell?.clearAttachmentTouchListener()
        _attachmentFormCell = null
    }

    companion object {
        private const val TAG = "AttachmentModel"
    }
}
