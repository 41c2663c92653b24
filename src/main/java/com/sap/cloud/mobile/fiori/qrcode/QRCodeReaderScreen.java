/*
 * Shows the back camera's preview full screen with a close button and decodes barcodes from its
 * frames. setBarCodeListener builds the scanner from the current config, then binds preview and
 * analysis to the owner's lifecycle once the camera provider is ready. Frames are analysed on one
 * background thread, and results come back on the main thread. stop sets a volatile flag that the
 * provider callback, the analyser and onBarcodeDetected all check, then unbinds the camera and
 * closes the scanner.
 */
package com.sap.cloud.mobile.fiori.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.Image;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A full-screen barcode reader: the camera preview, analysed frame by frame with the barcode
 * scanner, and a close button. Each decoded value goes to the barcode listener until {@link #stop()}.
 */
public class QRCodeReaderScreen extends FrameLayout {
    public interface BarcodeListener {
        void onBarcodeDetected(String barcode);
    }

    private final PreviewView mPreviewView;
    private final ImageButton mCloseButton;
    /**
     * Read only in setBarCodeListener, so a new config must be set before that call.
     */
    private QRCodeConfig mQrConfig = new QRCodeConfig.Builder().build();
    private ProcessCameraProvider mCameraProvider;
    private BarcodeScanner mScanner;
    private ExecutorService mExecutor;
    /**
     * Written on the main thread and read on the analysis thread, hence volatile.
     */
    private volatile boolean mStopped;
    private BarcodeListener mListener;

    public QRCodeReaderScreen(Context context) {
        this(context, null);
    }

    public QRCodeReaderScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreviewView = new PreviewView(context);
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCloseButton = new ImageButton(context);
        mCloseButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseButton.setBackground(null);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(mCloseButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    public QRCodeConfig getQrConfig() {
        return mQrConfig;
    }

    public void setQrConfig(QRCodeConfig config) {
        mQrConfig = config;
    }

    public void setCloseReaderButtonOnClickListener(View.OnClickListener listener) {
        mCloseButton.setOnClickListener(listener);
    }

    /** Starts the camera for the owner's lifecycle and reports decoded barcodes to the listener. */
    public void setBarCodeListener(LifecycleOwner owner, BarcodeListener listener) {
        mStopped = false;
        mListener = listener;
        // Each call builds a new scanner and executor from the config as it is now.
        mScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(mQrConfig.getBarcodeFormats()).build());
        mExecutor = Executors.newSingleThreadExecutor();
        ListenableFuture<ProcessCameraProvider> future;
        try {
            future = ProcessCameraProvider.getInstance(getContext());
        } catch (IllegalStateException e) {
            return; // no camera implementation in the build: no preview, as when the provider fails below
        }
        // Runs on the main thread once the provider is ready; a stop() before then leaves the
        // camera unbound.
        future.addListener(() -> {
            try {
                mCameraProvider = future.get();
            } catch (Exception e) {
                return;
            }
            if (mStopped) return;
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
            analysis.setAnalyzer(mExecutor, this::analyze);
            // Unbinding first leaves this preview and analysis as the only bound use cases.
            mCameraProvider.unbindAll();
            mCameraProvider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
        }, ContextCompat.getMainExecutor(getContext()));
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void analyze(ImageProxy proxy) {
        Image image = proxy.getImage();
        // Each frame must be closed or CameraX delivers no further ones; frames skipped here are
        // closed at once.
        if (image == null || mStopped || mScanner == null) {
            proxy.close();
            return;
        }
        InputImage input = InputImage.fromMediaImage(image, proxy.getImageInfo().getRotationDegrees());
        mScanner.process(input)
                .addOnSuccessListener(ContextCompat.getMainExecutor(getContext()), barcodes -> {
                    for (Barcode barcode : barcodes) {
                        // Only the first barcode with a raw value is reported per frame; the same
                        // code seen in following frames is reported again each time.
                        if (barcode.getRawValue() != null) {
                            onBarcodeDetected(barcode.getRawValue());
                            break;
                        }
                    }
                })
                .addOnCompleteListener(task -> proxy.close());
    }

    /** Hands a decoded value to the barcode listener, as each analysed frame does, until {@link #stop()}. */
    public void onBarcodeDetected(String barcode) {
        // Called on the main thread from scan results; calls after stop or before a listener is
        // set do nothing.
        if (!mStopped && mListener != null) mListener.onBarcodeDetected(barcode);
    }

    /** Stops the camera and the scanner. */
    public void stop() {
        // The flag is set first so results already in flight and a pending provider callback do
        // nothing.
        mStopped = true;
        if (mCameraProvider != null) mCameraProvider.unbindAll();
        if (mScanner != null) mScanner.close();
        // shutdown lets a task already running finish while refusing new ones.
        if (mExecutor != null) mExecutor.shutdown();
    }
}
