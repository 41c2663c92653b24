/*
 * Wraps the signature capture container layout, whose root is a ConstraintLayout, in a typed
 * holder. The inflate overloads create the root, attach it only on request, and pass it to bind,
 * which checks for null and casts without looking up any child, so the root is exposed both as
 * getRoot() and as signatureCaptureFragmentLayout.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;

public final class SignatureCaptureFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout signatureCaptureFragmentLayout;

  private SignatureCaptureFragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout signatureCaptureFragmentLayout) {
    this.rootView = rootView;
    this.signatureCaptureFragmentLayout = signatureCaptureFragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureCaptureFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureCaptureFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signature_capture_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureCaptureFragmentContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout; the one cast view fills
    // both fields.
    ConstraintLayout signatureCaptureFragmentLayout = (ConstraintLayout) rootView;
    return new SignatureCaptureFragmentContainerBinding((ConstraintLayout) rootView,
        signatureCaptureFragmentLayout);
  }
}
