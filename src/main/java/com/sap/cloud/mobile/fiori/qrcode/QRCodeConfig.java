/*
 * Holds the barcode formats a QRCodeReaderScreen hands to the scanner when it starts; instances
 * come only from Builder.
 */
package com.sap.cloud.mobile.fiori.qrcode;

import com.google.mlkit.vision.barcode.common.Barcode;

/** Settings of a {@link QRCodeReaderScreen}: the barcode formats it looks for. */
public class QRCodeConfig {
    private final int mBarcodeFormats;

    private QRCodeConfig(Builder builder) {
        mBarcodeFormats = builder.mBarcodeFormats;
    }

    public int getBarcodeFormats() {
        return mBarcodeFormats;
    }

    public static class Builder {
        /**
         * Starts at every format the scanner knows.
         */
        private int mBarcodeFormats = Barcode.FORMAT_ALL_FORMATS;

        public QRCodeConfig build() {
            return new QRCodeConfig(this);
        }
    }
}
