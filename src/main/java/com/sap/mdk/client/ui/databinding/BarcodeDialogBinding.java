/*
 * Binds the barcode dialog layout, a LinearLayout root containing a QR code reader screen. Inflate
 * produces the root and hands it to bind, which finds the reader screen by id and fails fast if it
 * is absent.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.qrcode.QRCodeReaderScreen;
import com.sap.mdk.client.ui.R;

public final class BarcodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QRCodeReaderScreen qrcodeScreen;

  private BarcodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull QRCodeReaderScreen qrcodeScreen) {
    this.rootView = rootView;
    this.qrcodeScreen = qrcodeScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment to it is decided by attachToParent
    // through addView.
    View root = inflater.inflate(R.layout.barcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled break has one exit, and id then holds R.id.qrcode_screen,
    // which the message names.
    missingId: {
      id = R.id.qrcode_screen;
      QRCodeReaderScreen qrcodeScreen = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeScreen == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new BarcodeDialogBinding((LinearLayout) rootView, qrcodeScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
