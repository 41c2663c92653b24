/*
 * Binds the button form cell layout, whose root is an MDKButtonFormCell. Bind casts the root and
 * keeps the same object as both root and mdkButtonFormCell, with no child lookups.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.formCell.views.MDKButtonFormCell;

public final class ButtonFormCellBinding implements ViewBinding {
  @NonNull
  private final MDKButtonFormCell rootView;

  @NonNull
  public final MDKButtonFormCell mdkButtonFormCell;

  private ButtonFormCellBinding(@NonNull MDKButtonFormCell rootView,
      @NonNull MDKButtonFormCell mdkButtonFormCell) {
    this.rootView = rootView;
    this.mdkButtonFormCell = mdkButtonFormCell;
  }

  @Override
  @NonNull
  public MDKButtonFormCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, provides layout params; attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.button_form_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormCellBinding bind(@NonNull View rootView) {
    // Guards against null because casting null would succeed and yield a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the layout root is some other type.
    MDKButtonFormCell mdkButtonFormCell = (MDKButtonFormCell) rootView;

    return new ButtonFormCellBinding((MDKButtonFormCell) rootView, mdkButtonFormCell);
  }
}
