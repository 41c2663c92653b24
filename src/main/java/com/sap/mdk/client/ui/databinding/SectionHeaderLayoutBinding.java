/*
 * Wraps the section header layout in a typed holder whose root is a RelativeLayout. Both inflate
 * overloads end in bind, which looks up no children, so the root itself is exposed both by
 * getRoot() and as sectionHeaderLayout.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;

public final class SectionHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout sectionHeaderLayout;

  private SectionHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sectionHeaderLayout) {
    this.rootView = rootView;
    this.sectionHeaderLayout = sectionHeaderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so attachment is decided below; a non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.section_header_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a RelativeLayout; the same cast view fills both
    // fields.
    RelativeLayout sectionHeaderLayout = (RelativeLayout) rootView;
    return new SectionHeaderLayoutBinding((RelativeLayout) rootView, sectionHeaderLayout);
  }
}
