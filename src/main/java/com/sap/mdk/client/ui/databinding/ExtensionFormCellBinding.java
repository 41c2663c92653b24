/*
 * Binds the extension_form_cell layout, whose root is an ExtensionFormCell, and exposes that root
 * and its LinearLayout child form_cell_extension_holder as typed fields. Both inflate overloads
 * inflate the layout detached, optionally add the root to the parent, and then hand it to bind.
 * bind casts the root, finds the child by id, and throws a NullPointerException naming the
 * resource when the child is absent.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.formCell.views.ExtensionFormCell;

public final class ExtensionFormCellBinding implements ViewBinding {
  @NonNull
  private final ExtensionFormCell rootView;

  /**
   * Same object as rootView, exposed under the root's own type name; bind fills both from one cast
   * of the root.
   */
  @NonNull
  public final ExtensionFormCell ExtensionFormCell;

  @NonNull
  public final LinearLayout formCellExtensionHolder;

  private ExtensionFormCellBinding(@NonNull ExtensionFormCell rootView,
      @NonNull ExtensionFormCell ExtensionFormCell,
      @NonNull LinearLayout formCellExtensionHolder) {
    this.rootView = rootView;
    this.ExtensionFormCell = ExtensionFormCell;
    this.formCellExtensionHolder = formCellExtensionHolder;
  }

  @Override
  @NonNull
  public ExtensionFormCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionFormCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensionFormCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the return value the
    // layout's own root; with attach true the inflater would return the parent, and bind would
    // look in the wrong view.
    View root = inflater.inflate(R.layout.extension_form_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionFormCellBinding bind(@NonNull View rootView) {
    // A root that is not an ExtensionFormCell fails here with ClassCastException, before any child
    // lookup.
    ExtensionFormCell ExtensionFormCell = (ExtensionFormCell) rootView;
    int id;
    // Leaving this block reports the id of the required child view that was not found.
    missingId: {
      id = R.id.form_cell_extension_holder;
      LinearLayout formCellExtensionHolder = ViewBindings.findChildViewById(rootView, id);
      if (formCellExtensionHolder == null) {
        break missingId;
      }

      return new ExtensionFormCellBinding((ExtensionFormCell) rootView, ExtensionFormCell,
          formCellExtensionHolder);
    }
    // Reached only through break; getResourceName turns the int id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
