/*
 * Binds the form_cell_container layout, whose root is a LinearLayout, and exposes its RecyclerView
 * child recycle_view. The inflate overloads inflate the layout detached, attach it to the parent
 * only on request, and always end in bind. bind requires the RecyclerView and throws a
 * NullPointerException naming its resource id when it is missing.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class FormCellContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view found under the root by the recycle_view id; bind guarantees it is non-null.
   */
  @NonNull
  public final RecyclerView recycleView;

  private FormCellContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCellContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCellContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that root is the LinearLayout and not the parent; attaching happens
    // on the next lines instead.
    View root = inflater.inflate(R.layout.form_cell_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCellContainerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that the message after the block can name the view that was
    // not found.
    int id;
    // Leaving this block reports the id of the required child view that was not found.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a non-LinearLayout root that has the
      // child throws ClassCastException here.
      return new FormCellContainerBinding((LinearLayout) rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
