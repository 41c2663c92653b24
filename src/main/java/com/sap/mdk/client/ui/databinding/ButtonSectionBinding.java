/*
 * Binds the button_section layout, whose root is a ButtonSection, and exposes only that root
 * because bind looks up no child views. inflate builds the view and may attach it; bind validates
 * and casts it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ButtonSection;

public final class ButtonSectionBinding implements ViewBinding {
  @NonNull
  private final ButtonSection rootView;

  private ButtonSectionBinding(@NonNull ButtonSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ButtonSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException, so bind accepts only
    // views whose root is a ButtonSection.
    return new ButtonSectionBinding((ButtonSection) rootView);
  }
}
