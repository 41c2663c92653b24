package com.sap.cloud.mobile.fiori.compose.attachment.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * mimeType defaults to every type; requiredPermissions is nullable here, while the subclasses
 * default it to an empty list.
 */
open class FioriAttachmentAction(val icon: FioriIcon, val label: String? = null, @StringRes val labelResId: Int? = null, val processor: FioriAttachmentActionProcessor, val mimeType: Array<String> = arrayOf(MIMETYPE_ALL), val requiredPermissions: List<String>? = null, val appendDivider: Boolean = false) {
    /**
     * Convenience utility to return an action's description [String] value, dependent on which was
     * supplied at the time of creation; [label] or [labelResId].
     * @return [label] if it is not empty; otherwise the [String] value of [labelResId] if supplied, or an empty string.
     */
    @Composable
    fun getLabel(): String {
        // A non-empty label wins over labelResId; an empty label falls back to the resource.
        return if(!label.isNullOrEmpty())label
        else if(labelResId!=null)stringResource(id = labelResId)
        else ""
    }
}

private const val MIMETYPE_ALL = "*/*"
private const val MIMETYPE_PDF = "application/pdf"
private const val MIMETYPE_IMAGE = "image/*"
private const val MIMETYPE_VIDEO = "video/*"
private const val MIMETYPE_AUDIO = "audio/*"
