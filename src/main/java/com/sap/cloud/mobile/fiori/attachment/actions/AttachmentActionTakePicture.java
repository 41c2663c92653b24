/*
 * Requires the camera permission before AttachmentAction starts the capture. getSelectingIntent
 * names a timestamped file in an attachments folder of the app cache, turns it into a content uri
 * through the file provider and asks the camera app to write the photo there. onResult then adds
 * that uri to the cell and does not read the returned intent.
 */
package com.sap.cloud.mobile.fiori.attachment.actions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Adds a photo taken with the camera; the photo is written to a file shared through the given file provider. */
public class AttachmentActionTakePicture extends AttachmentAction {
    private final String mFileProviderAuthority;
    /**
     * Set by each getSelectingIntent call and read by onResult, so it always refers to the capture
     * most recently started.
     */
    private Uri mPhotoUri;

    public AttachmentActionTakePicture(String title, AttachmentFormCell attachmentFormCell, String fileProviderAuthority) {
        super(title, attachmentFormCell);
        mFileProviderAuthority = fileProviderAuthority;
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public Intent getSelectingIntent() {
        Context context = mAttachmentFormCell.getContext();
        File dir = new File(context.getCacheDir(), "attachments");
        // Creates the folder if it is missing; the photo file itself is written by the camera app.
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".jpg");
        mPhotoUri = FileProvider.getUriForFile(context, mFileProviderAuthority, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        // The grants let the camera app write the photo to the provider uri and read it back.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    protected void onResult(Intent data) {
        if (mPhotoUri != null) mAttachmentFormCell.setValue(new Intent().setData(mPhotoUri));
    }
}
