/*
 * Wraps the formcell_section layout, whose root is a FormCellSection with no child views bound.
 * The inflate overloads inflate detached, attach on request, and then pass the root to bind, which
 * only null-checks and casts it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.FormCellSection;

public final class FormcellSectionBinding implements ViewBinding {
  @NonNull
  private final FormCellSection rootView;

  private FormcellSectionBinding(@NonNull FormCellSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FormCellSection getRoot() {
    return rootView;
  }

  @NonNull
  public static FormcellSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormcellSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.formcell_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormcellSectionBinding bind(@NonNull View rootView) {
    // Without any child lookup, nothing else would reject a null root, so the check names rootView
    // in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new FormcellSectionBinding((FormCellSection) rootView);
  }
}
