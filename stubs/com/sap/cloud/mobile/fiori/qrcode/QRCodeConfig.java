/*
 * Stand-in for the SDK's QR code reader configuration (the camera reader it configures is a device that
 * can't be had here): built with its Builder, carries no options.
 */
package com.sap.cloud.mobile.fiori.qrcode;

public class QRCodeConfig {
    private QRCodeConfig() {
    }

    public static class Builder {
        public QRCodeConfig build() {
            return new QRCodeConfig();
        }
    }
}
