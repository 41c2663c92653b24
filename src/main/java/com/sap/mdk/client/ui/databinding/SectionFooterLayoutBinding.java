/*
 * Binds the section footer layout, a single LinearLayout that serves as both the root and
 * sectionFooterLayout. inflate creates the view and delegates to bind, which casts it without any
 * child lookup.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;

public final class SectionFooterLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout sectionFooterLayout;

  private SectionFooterLayoutBinding(LinearLayout rootView, LinearLayout sectionFooterLayout) {
    this.rootView = rootView;
    this.sectionFooterLayout = sectionFooterLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent, the layout gets no container layout params until it is added
   * somewhere.
   */
  @NonNull
   public static SectionFooterLayoutBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it.
   */
  @NonNull

   public static SectionFooterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.section_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static SectionFooterLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a LinearLayout; root and field end up as the
    // same object.
    LinearLayout sectionFooterLayout = (LinearLayout) rootView;

    return new SectionFooterLayoutBinding((LinearLayout) rootView, sectionFooterLayout);
  }
}
