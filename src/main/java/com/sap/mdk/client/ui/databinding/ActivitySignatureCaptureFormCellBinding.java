/*
 * Binds the signature capture layout: a LinearLayout root holding a divider, a signature capture
 * form cell and a button. Callers reach those three through public final fields, either after
 * inflating the layout here or after binding a root they already have. Bind checks all three ids
 * before any instance exists, so a partial binding cannot be built.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell;
import com.sap.mdk.client.ui.R;

public final class ActivitySignatureCaptureFormCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a plain View, so callers get no subtype methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SignatureCaptureFormCell signatureCaptureFormCell;

  @NonNull
  public final AppCompatButton textButton;

  private ActivitySignatureCaptureFormCellBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull SignatureCaptureFormCell signatureCaptureFormCell,
      @NonNull AppCompatButton textButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.signatureCaptureFormCell = signatureCaptureFormCell;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureCaptureFormCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureCaptureFormCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; it only decides whether addView runs after
    // inflation.
    View root = inflater.inflate(R.layout.activity_signature_capture_form_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureCaptureFormCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go divider, then form cell, then button, and the first null breaks out with id
    // naming that view. A layout lacking only the button reports R.id.text_button after the other
    // two were found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.signature_capture_form_cell;
      SignatureCaptureFormCell signatureCaptureFormCell = ViewBindings.findChildViewById(rootView, id);
      if (signatureCaptureFormCell == null) {
        break missingId;
      }

      id = R.id.text_button;
      AppCompatButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivitySignatureCaptureFormCellBinding((LinearLayout) rootView, divider,
          signatureCaptureFormCell, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
