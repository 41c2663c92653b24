/*
 * Builds the file-picker intent for an attachment form cell and narrows the selectable types to
 * the extensions in fileTypeList. An empty list allows every type, and multiple selection is
 * always enabled.
 */
package com.sap.mdk.client.ui.fiori.common

import android.content.Intent
import android.webkit.MimeTypeMap

import com.sap.cloud.mobile.fiori.attachment.actions.AttachmentActionSelectFile
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell

import java.util.Locale

class CustomAttachmentActionSelectFile(title: String, attachmentFormCell: MDKAttachmentFormCell): AttachmentActionSelectFile(title, attachmentFormCell) {
    var fileTypeList: ArrayList<String> = ArrayList()
    override fun getSelectingIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        if (fileTypeList.size > 0) {
            if (fileTypeList.size == 1) {
                // Extensions are lowercased before lookup, so "PDF" and "pdf" both resolve to
                // application/pdf.
                val extension = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileTypeList[0].lowercase(Locale.getDefault()))
                // An extension MimeTypeMap cannot map gets a fixed placeholder type rather than
                // allowing all files.
                if (extension == null) {
                    intent.type = "someRandomMimeTypeWhichMightNotBeCorrect/*"
                } else {
                    intent.type = extension
                }
            } else {
                intent.type = "*/*"
                val mimeTypes = arrayListOf<String>()
                for (i in 0 until fileTypeList.size) {
                    val mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(fileTypeList[i].lowercase(Locale.getDefault()))
                    if (mimeType != null) {
                        mimeTypes.add(mimeType)
                    }
                }
                // If no extension mapped, the placeholder keeps the list from being empty.
                if (mimeTypes.size == 0) {
                    mimeTypes.add("someRandomMimeTypeWhichMightNotBeCorrect/*")
                }
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            }
        } else {
            intent.type = "*/*"
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        return intent
    }
}
