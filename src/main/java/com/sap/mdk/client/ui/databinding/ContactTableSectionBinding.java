/*
 * Binds the contact_table_section layout, whose root is a ContactTableSection; bind looks up no
 * child views, so the binding holds only that root. inflate creates the view and may attach it,
 * then bind null-checks and casts it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ContactTableSection;

public final class ContactTableSectionBinding implements ViewBinding {
  @NonNull
  private final ContactTableSection rootView;

  private ContactTableSectionBinding(@NonNull ContactTableSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ContactTableSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTableSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTableSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_table_section, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTableSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for any view whose class is not ContactTableSection.
    return new ContactTableSectionBinding((ContactTableSection) rootView);
  }
}
