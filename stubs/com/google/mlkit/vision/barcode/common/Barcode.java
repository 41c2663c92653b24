// Stand-in for ML Kit's barcode result (com.google.mlkit:barcode-scanning-common): the decoded text of one barcode
// and where it stands in the image.
// See com.google.mlkit.vision.barcode.BarcodeScanning.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;

    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }
}
