/*
 * Supplies the selecting intent for AttachmentAction: a GET_CONTENT request for openable content
 * of any type, with several picks allowed, so the cell's setValue(Intent) may receive them as clip
 * data.
 */
package com.sap.cloud.mobile.fiori.attachment.actions;

import android.content.Intent;

import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/** Adds files of any type picked from the documents the device offers. */
public class AttachmentActionSelectFile extends AttachmentAction {
    public AttachmentActionSelectFile(String title, AttachmentFormCell attachmentFormCell) {
        super(title, attachmentFormCell);
    }

    @Override
    public Intent getSelectingIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");
        // With several files picked, the uris arrive as clip data, not as the intent's data.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }
}
