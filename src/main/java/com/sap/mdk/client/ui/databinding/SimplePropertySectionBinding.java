/*
 * Wraps the simple property section layout, whose root is a SimplePropertySection, in a holder
 * that exposes only that root. The inflate overloads create the root unattached, add it to parent
 * when asked, and pass it to bind, which checks for null and casts.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.SimplePropertySection;

public final class SimplePropertySectionBinding implements ViewBinding {
  @NonNull
  private final SimplePropertySection rootView;

  private SimplePropertySectionBinding(@NonNull SimplePropertySection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SimplePropertySection getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePropertySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePropertySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_property_section, parent, false);
    // Requires a non-null parent when true; the root was inflated with attach set to false, so it
    // is added exactly once here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePropertySectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimplePropertySectionBinding((SimplePropertySection) rootView);
  }
}
