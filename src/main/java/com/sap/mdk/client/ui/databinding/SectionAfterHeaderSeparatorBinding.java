/*
 * Binds the after-header separator layout, which is inflated straight into a given parent rather
 * than into a root of its own. The binding's root is that parent, and bind requires a child with
 * id after_header_separator inside it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class SectionAfterHeaderSeparatorBinding implements ViewBinding {
  private final View rootView;

  public final View afterHeaderSeparator;

  private SectionAfterHeaderSeparatorBinding(View rootView, View afterHeaderSeparator) {
    this.rootView = rootView;
    this.afterHeaderSeparator = afterHeaderSeparator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull

   public static SectionAfterHeaderSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.section_after_header_separator, parent);
    return bind(parent);
  }

  @NonNull

   public static SectionAfterHeaderSeparatorBinding bind(@NonNull View rootView) {
    int id = R.id.after_header_separator;
    // If no view with this id is under rootView, a NullPointerException names the id's resource
    // name.
    View afterHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
    if (afterHeaderSeparator == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new SectionAfterHeaderSeparatorBinding(rootView, afterHeaderSeparator);
  }
}
