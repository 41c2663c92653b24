/*
 * Binds the banner control layout, whose root view is the MDKBanner itself. Bind casts that root
 * and stores it both as root and as sdkBanner, so both accessors return the same object.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.banner.MDKBanner;

public final class BannerControlBinding implements ViewBinding {
  @NonNull
  private final MDKBanner rootView;

  @NonNull
  public final MDKBanner sdkBanner;

  private BannerControlBinding(@NonNull MDKBanner rootView, @NonNull MDKBanner sdkBanner) {
    this.rootView = rootView;
    this.sdkBanner = sdkBanner;
  }

  @Override
  @NonNull
  public MDKBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the banner gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerControlBinding bind(@NonNull View rootView) {
    // Rejects null up front because the cast below would let null through, leaving both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an MDKBanner.
    MDKBanner sdkBanner = (MDKBanner) rootView;

    return new BannerControlBinding((MDKBanner) rootView, sdkBanner);
  }
}
