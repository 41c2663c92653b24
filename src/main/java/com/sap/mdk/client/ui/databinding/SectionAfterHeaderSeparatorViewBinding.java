/*
 * Binds a layout whose root view is itself the after-header separator, so no child lookup is done.
 * inflate creates that single view and bind wraps it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;

public final class SectionAfterHeaderSeparatorViewBinding implements ViewBinding {
  private final View rootView;

  public final View afterHeaderSeparatorView;

  private SectionAfterHeaderSeparatorViewBinding(View rootView, View afterHeaderSeparatorView) {
    this.rootView = rootView;
    this.afterHeaderSeparatorView = afterHeaderSeparatorView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The view is created without a parent and so gets no container layout params; add it to a
   * ViewGroup afterwards.
   */
  @NonNull
   public static SectionAfterHeaderSeparatorViewBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull

   public static SectionAfterHeaderSeparatorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.section_after_header_separator_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static SectionAfterHeaderSeparatorViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and separator are the same object, so either field refers to the one inflated view.
    return new SectionAfterHeaderSeparatorViewBinding(rootView, rootView);
  }
}
