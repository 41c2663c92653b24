/*
 * View binding for a layout whose root is a FrameLayout. inflate builds the view tree and passes
 * it to bind, which casts the root and wraps it. The caller then reaches the frame through
 * getRoot.
 */
package com.sap.cloud.mobile.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.cloud.mobile.foundation.R;

/**
 * Binding for R.layout.activity_user_logout, a plain frame with no child ids.
 */
public final class ActivityUserLogoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityUserLogoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still applies the parent's
    // layout params, and it returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLogoutBinding bind(@NonNull View rootView) {
    // The null check remains despite @NonNull, because Java callers can still pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityUserLogoutBinding((FrameLayout) rootView);
  }
}
