/*
 * Binds the primary button form cell layout, whose root is a ButtonFormCell stored both as root
 * and as button. There are no child lookups, only a null check and a cast.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell;
import com.sap.mdk.client.ui.R;

public final class ButtonFormCellPrimaryBinding implements ViewBinding {
  @NonNull
  private final ButtonFormCell rootView;

  @NonNull
  public final ButtonFormCell button;

  private ButtonFormCellPrimaryBinding(@NonNull ButtonFormCell rootView,
      @NonNull ButtonFormCell button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ButtonFormCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormCellPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormCellPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forces attach to false in the inflater, so only the explicit addView can attach the root.
    View root = inflater.inflate(R.layout.button_form_cell_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormCellPrimaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ButtonFormCell; the field and the root
    // are one object.
    ButtonFormCell button = (ButtonFormCell) rootView;

    return new ButtonFormCellPrimaryBinding((ButtonFormCell) rootView, button);
  }
}
