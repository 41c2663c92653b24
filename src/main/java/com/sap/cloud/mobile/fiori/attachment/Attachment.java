package com.sap.cloud.mobile.fiori.attachment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** A file attached in an {@link AttachmentFormCell}: its uri, the name shown for it and its MIME type. */
public class Attachment {
    private final Uri mUri;
    private final CharSequence mDisplayName;
    private final String mMimeType;

    public Attachment(Uri uri, CharSequence displayName, String mimeType) {
        mUri = uri;
        mDisplayName = displayName;
        mMimeType = mimeType;
    }

    /** Reads the name and type of the uri from its content provider (the last path segment when it has none). */
    static Attachment fromUri(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
            } catch (RuntimeException e) {
                name = null;
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        String type = null;
        try {
            type = context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            type = null;
        }
        if (type == null && name != null && name.contains(".")) {
            type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT));
        }
        return new Attachment(uri, name, type);
    }

    public Uri getUri() { return mUri; }
    public CharSequence getDisplayName() { return mDisplayName; }
    public String getMimeType() { return mMimeType; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attachment && mUri.equals(((Attachment) o).mUri);
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }
}
