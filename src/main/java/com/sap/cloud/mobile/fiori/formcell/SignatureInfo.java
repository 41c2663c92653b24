package com.sap.cloud.mobile.fiori.formcell;

import android.graphics.Bitmap;

/** The result of a signature capture: the bitmap and whether anything was signed. */
public class SignatureInfo {
    private final Bitmap bitmap;
    private final boolean valid;

    public SignatureInfo(Bitmap bitmap, boolean valid) {
        this.bitmap = bitmap;
        this.valid = valid;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isValid() {
        return valid;
    }
}
