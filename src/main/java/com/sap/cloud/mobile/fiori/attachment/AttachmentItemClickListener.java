package com.sap.cloud.mobile.fiori.attachment;

import android.view.View;

/** Told when an attachment of an {@link AttachmentFormCell} is clicked, long-clicked or deleted. */
public interface AttachmentItemClickListener {
    void onClick(View v, int attachmentPos);

    void onClickDelete(Attachment attachment);

    void onLongClick(View v, int attachmentPos);
}
