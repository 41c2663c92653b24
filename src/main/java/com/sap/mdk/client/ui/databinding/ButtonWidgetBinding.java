/*
 * Wraps the button_widget layout, whose root is an MDKButtonCell, and exposes it twice: through
 * getRoot and through the mdkButtonSectionCell field. inflate produces the view and may attach it
 * to a parent before bind validates and casts it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.MDKButtonCell;

public final class ButtonWidgetBinding implements ViewBinding {
  @NonNull
  private final MDKButtonCell rootView;

  /**
   * Holds the same MDKButtonCell as rootView; bind performs no child lookups.
   */
  @NonNull
  public final MDKButtonCell mdkButtonSectionCell;

  private ButtonWidgetBinding(@NonNull MDKButtonCell rootView,
      @NonNull MDKButtonCell mdkButtonSectionCell) {
    this.rootView = rootView;
    this.mdkButtonSectionCell = mdkButtonSectionCell;
  }

  @Override
  @NonNull
  public MDKButtonCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not an MDKButtonCell, so the binding never holds a
    // view of another type.
    MDKButtonCell mdkButtonSectionCell = (MDKButtonCell) rootView;

    return new ButtonWidgetBinding((MDKButtonCell) rootView, mdkButtonSectionCell);
  }
}
