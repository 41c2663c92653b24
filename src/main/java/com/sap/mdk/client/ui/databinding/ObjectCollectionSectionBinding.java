/*
 * Inflates object_collection_section and exposes its root, an ObjectCollectionSection, through
 * getRoot. bind only checks for null and casts; this binding tracks no children of the layout.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ObjectCollectionSection;

public final class ObjectCollectionSectionBinding implements ViewBinding {
  @NonNull
  private final ObjectCollectionSection rootView;

  private ObjectCollectionSectionBinding(@NonNull ObjectCollectionSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ObjectCollectionSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectCollectionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectCollectionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached with addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.object_collection_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectCollectionSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated top view is of some other type, this cast throws ClassCastException instead
    // of returning a binding.
    return new ObjectCollectionSectionBinding((ObjectCollectionSection) rootView);
  }
}
