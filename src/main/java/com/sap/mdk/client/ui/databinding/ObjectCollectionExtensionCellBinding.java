/*
 * Binds object_collection_extension_cell, whose top view is a RectangleLayout with no required
 * children. bind rejects null, casts the view, and stores that one object as both rootView and
 * mdkExtensionCell.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.common.layout.RectangleLayout;

public final class ObjectCollectionExtensionCellBinding implements ViewBinding {
  @NonNull
  private final RectangleLayout rootView;

  /**
   * Refers to the root view itself, so changes made through this field and through getRoot affect
   * the same layout.
   */
  @NonNull
  public final RectangleLayout mdkExtensionCell;

  private ObjectCollectionExtensionCellBinding(@NonNull RectangleLayout rootView,
      @NonNull RectangleLayout mdkExtensionCell) {
    this.rootView = rootView;
    this.mdkExtensionCell = mdkExtensionCell;
  }

  @Override
  @NonNull
  public RectangleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectCollectionExtensionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectCollectionExtensionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.object_collection_extension_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectCollectionExtensionCellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A top view of any other type throws ClassCastException here.
    RectangleLayout mdkExtensionCell = (RectangleLayout) rootView;

    return new ObjectCollectionExtensionCellBinding((RectangleLayout) rootView, mdkExtensionCell);
  }
}
