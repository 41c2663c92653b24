/*
 * Gives typed access to the button_form_cell_secondary layout, whose root view is itself a
 * ButtonFormCell. Both inflate overloads end in bind, and bind also accepts a view that was
 * inflated elsewhere.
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

public final class ButtonFormCellSecondaryBinding implements ViewBinding {
  @NonNull
  private final ButtonFormCell rootView;

  /**
   * Same object as rootView, because bind looks up no child views.
   */
  @NonNull
  public final ButtonFormCell button;

  private ButtonFormCellSecondaryBinding(@NonNull ButtonFormCell rootView,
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
  public static ButtonFormCellSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormCellSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_form_cell_secondary, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormCellSecondaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view did not come from a layout whose root is a
    // ButtonFormCell.
    ButtonFormCell button = (ButtonFormCell) rootView;

    return new ButtonFormCellSecondaryBinding((ButtonFormCell) rootView, button);
  }
}
