/*
 * Stand-in for the SDK's full-screen camera QR code reader (a camera device that can't be had here): a view with
 * a close button. No camera runs; a code the camera would have read is handed in with onBarcodeDetected, which
 * reaches the listener set with setBarCodeListener.
 */
package com.sap.cloud.mobile.fiori.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class QRCodeReaderScreen extends FrameLayout {
    public interface BarcodeListener {
        void onBarcodeDetected(String barcode);
    }

    private final Button mCloseButton;
    private QRCodeConfig mQrConfig;
    private BarcodeListener mListener;
    private boolean mRunning = true;

    public QRCodeReaderScreen(Context context) {
        this(context, null);
    }

    public QRCodeReaderScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCloseButton = new Button(context);
        mCloseButton.setText(android.R.string.cancel);
        addView(mCloseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public QRCodeConfig getQrConfig() {
        return mQrConfig;
    }

    public void setQrConfig(QRCodeConfig config) {
        mQrConfig = config;
    }

    public void setBarCodeListener(Fragment owner, BarcodeListener listener) {
        mListener = listener;
    }

    public void setCloseReaderButtonOnClickListener(View.OnClickListener listener) {
        mCloseButton.setOnClickListener(listener);
    }

    /** Stands for the camera reading a code while the reader runs. */
    public void onBarcodeDetected(String barcode) {
        if (mRunning && mListener != null) {
            mListener.onBarcodeDetected(barcode);
        }
    }

    public void stop() {
        mRunning = false;
    }
}
