/*
 * Extends the AppCompat search view with a camera-icon scan button placed beside the search plate
 * and a hook that runs when the view collapses. scanButton() builds the button on first need, and
 * the button's visibility follows mScanEnabled. Clicks go either to a caller's listener or to
 * showScanner(), which opens a full-screen barcode reader dialog and submits the code it reads as
 * the query.
 */
package com.sap.cloud.mobile.fiori.search;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.qrcode.QRCodeReaderScreen;

/**
 * A search view with an optional scan button in its search plate (its clicks go to the scan button
 * listener, or to the built-in scanner, which searches for the scanned code) and a collapse
 * listener told when the search is closed.
 */
public class FioriSearchView extends SearchView {
    /**
     * Request code sent with the camera permission request; the answer is delivered to the
     * activity, not to this view.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private ImageView mScanButton;
    /**
     * Kept apart from the button so the choice holds even before the button exists; scanButton()
     * applies it when it builds the button.
     */
    private boolean mScanEnabled;
    private View.OnClickListener mCollapseListener;

    public FioriSearchView(Context context) {
        this(context, null);
    }

    public FioriSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScanEnabled() {
        return mScanEnabled;
    }

    /** Shows or hides the scan button. */
    public void setScanEnabled(boolean enabled) {
        mScanEnabled = enabled;
        // Enabling builds the button if it is missing, while disabling never builds it, so a view
        // that was never enabled has no button and the null check below skips.
        if (enabled) scanButton();
        if (mScanButton != null) mScanButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    private ImageView scanButton() {
        if (mScanButton == null) {
            mScanButton = new ImageView(getContext());
            mScanButton.setImageResource(android.R.drawable.ic_menu_camera);
            mScanButton.setContentDescription("Scan");
            // 8 dp of side padding in pixels, e.g. 16 px at density 2.0; the cast truncates any
            // fraction.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            mScanButton.setPadding(pad, 0, pad, 0);
            mScanButton.setVisibility(mScanEnabled ? VISIBLE : GONE);
            View plate = findViewById(androidx.appcompat.R.id.search_plate);
            // If the search plate's parent is a LinearLayout, the button is added there so it sits
            // in the same row after the plate; otherwise it is appended to this view itself.
            ViewGroup parent = plate != null && plate.getParent() instanceof LinearLayout ? (ViewGroup) plate.getParent() : this;
            parent.addView(mScanButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return mScanButton;
    }

    public void setScanIcon(Drawable icon) {
        scanButton().setImageDrawable(icon);
    }

    public void setOnScanBtnClickListener(View.OnClickListener listener) {
        // Enabling first guarantees that mScanButton is built, so the next line can use the field
        // directly.
        setScanEnabled(true);
        mScanButton.setOnClickListener(listener);
    }

    /** The scan button opens the built-in barcode reader; the code it reads is searched for. */
    public void setDefaultScanOnClickListener() {
        scanButton().setOnClickListener(v -> showScanner());
    }

    private void showScanner() {
        Activity activity = Utility.findActivity(getContext());
        // The barcode listener below needs a LifecycleOwner; if the context's activity is missing
        // or is not one, the click does nothing.
        if (!(activity instanceof LifecycleOwner)) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the camera permission this only asks for it and returns; the reader opens on
            // a later click once the permission has been granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        QRCodeReaderScreen reader = new QRCodeReaderScreen(activity);
        dialog.setContentView(reader);
        // A back press cancels the dialog, so this, the close button and the barcode path each
        // stop the reader on their way out.
        dialog.setOnCancelListener(d -> reader.stop());
        reader.setCloseReaderButtonOnClickListener(v -> {
            reader.stop();
            dialog.dismiss();
        });
        reader.setBarCodeListener((LifecycleOwner) activity, barcode -> {
            reader.stop();
            dialog.dismiss();
            // With submit set to true, SearchView submits the scanned text as a query instead of
            // only filling the field.
            setQuery(barcode, true);
        });
        dialog.show();
    }

    public void setOnCollapseBtnClickListener(View.OnClickListener listener) {
        mCollapseListener = listener;
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        // Runs after the superclass has collapsed the view, and this view is passed as the clicked
        // view.
        if (mCollapseListener != null) mCollapseListener.onClick(this);
    }
}
