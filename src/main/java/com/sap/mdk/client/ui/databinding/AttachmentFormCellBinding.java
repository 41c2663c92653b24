/*
 * Binds the attachment form cell layout, whose root is itself the MDKAttachmentFormCell, so no
 * child lookup is needed. The same view is stored twice, as root and as the public field, so
 * getRoot() and mdkAttachmentFormCell refer to one object.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell;

public final class AttachmentFormCellBinding implements ViewBinding {
  @NonNull
  private final MDKAttachmentFormCell rootView;

  @NonNull
  public final MDKAttachmentFormCell mdkAttachmentFormCell;

  private AttachmentFormCellBinding(@NonNull MDKAttachmentFormCell rootView,
      @NonNull MDKAttachmentFormCell mdkAttachmentFormCell) {
    this.rootView = rootView;
    this.mdkAttachmentFormCell = mdkAttachmentFormCell;
  }

  @Override
  @NonNull
  public MDKAttachmentFormCell getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentFormCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentFormCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_form_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentFormCellBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java. Without it, a null root would
    // produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    MDKAttachmentFormCell mdkAttachmentFormCell = (MDKAttachmentFormCell) rootView;

    return new AttachmentFormCellBinding((MDKAttachmentFormCell) rootView, mdkAttachmentFormCell);
  }
}
