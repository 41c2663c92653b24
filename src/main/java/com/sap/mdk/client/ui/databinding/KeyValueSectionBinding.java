/*
 * Wraps the inflated key_value_section layout, whose root is a KeyValueSection, so callers reach
 * that root through getRoot. Both inflate overloads build the view tree and hand it to bind, which
 * only checks for null and casts; no child views are looked up.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.KeyValueSection;

public final class KeyValueSectionBinding implements ViewBinding {
  @NonNull
  private final KeyValueSection rootView;

  /**
   * Private so that instances come only from bind, after the root has passed its null check and
   * cast.
   */
  private KeyValueSectionBinding(@NonNull KeyValueSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KeyValueSection getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyValueSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyValueSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.key_value_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyValueSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KeyValueSectionBinding((KeyValueSection) rootView);
  }
}
