/*
 * Gives typed access to the button_form_cell_text layout, whose root is a single ButtonFormCell.
 * The one-argument inflate delegates with no parent, and every path ends in bind, which wraps the
 * view.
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

public final class ButtonFormCellTextBinding implements ViewBinding {
  @NonNull
  private final ButtonFormCell rootView;

  /**
   * Refers to the same ButtonFormCell as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final ButtonFormCell button;

  private ButtonFormCellTextBinding(@NonNull ButtonFormCell rootView,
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
  public static ButtonFormCellTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormCellTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach lets parent supply layout parameters and leaves attaching to the
    // explicit check below.
    View root = inflater.inflate(R.layout.button_form_cell_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormCellTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ButtonFormCell button = (ButtonFormCell) rootView;

    return new ButtonFormCellTextBinding((ButtonFormCell) rootView, button);
  }
}
