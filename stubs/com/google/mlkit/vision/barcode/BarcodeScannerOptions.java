// Stand-in for ML Kit's barcode scanner options (com.google.mlkit:barcode-scanning); see BarcodeScanning.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats = com.google.mlkit.vision.barcode.common.Barcode.FORMAT_ALL_FORMATS;

        /** The formats to read, as Barcode.FORMAT_* flags; FORMAT_ALL_FORMATS reads every format. */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) formats |= f;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
