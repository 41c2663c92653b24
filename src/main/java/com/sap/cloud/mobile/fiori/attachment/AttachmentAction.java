package com.sap.cloud.mobile.fiori.attachment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sap.cloud.mobile.fiori.common.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * A way of adding attachments (select a picture, take one, select a file). Performing it asks for
 * the permissions it needs, then starts the selecting activity for a result with
 * {@link AttachmentFormCell#REQUEST_CODE}; the result comes back through
 * {@link AttachmentFormCell#onReceiveSelection}.
 */
public abstract class AttachmentAction {
    private final String mTitle;
    protected final AttachmentFormCell mAttachmentFormCell;

    protected AttachmentAction(String title, AttachmentFormCell attachmentFormCell) {
        mTitle = title;
        mAttachmentFormCell = attachmentFormCell;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The intent that lets the user pick or create the attachment. */
    public abstract Intent getSelectingIntent();

    /** Permissions the action needs before its activity starts. */
    protected String[] getRequiredPermissions() {
        return new String[0];
    }

    public void performAction() {
        Activity activity = Utility.findActivity(mAttachmentFormCell.getContext());
        if (activity == null) return;
        AttachmentFormCell.setPendingAction(this);
        List<String> missing = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), AttachmentFormCell.REQUEST_CODE);
            return;
        }
        activity.startActivityForResult(getSelectingIntent(), AttachmentFormCell.REQUEST_CODE);
    }

    /** Adds what the activity returned to the cell. */
    protected void onResult(Intent data) {
        if (data != null) mAttachmentFormCell.setValue(data);
    }
}
