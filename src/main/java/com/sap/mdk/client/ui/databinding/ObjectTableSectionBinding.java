/*
 * Inflates object_table_section and gives access to its ObjectTableSection root through getRoot;
 * bind checks the view for null and casts it, with no child lookups.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ObjectTableSection;

public final class ObjectTableSectionBinding implements ViewBinding {
  @NonNull
  private final ObjectTableSection rootView;

  private ObjectTableSectionBinding(@NonNull ObjectTableSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ObjectTableSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectTableSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectTableSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachToParent true adds the root with addView, which
    // fails when parent is null.
    View root = inflater.inflate(R.layout.object_table_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectTableSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ObjectTableSectionBinding((ObjectTableSection) rootView);
  }
}
