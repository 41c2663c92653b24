/*
 * Binds the grid variant of the after-header separator. Its views are inflated directly into a
 * caller-supplied parent, which then serves as the binding's root. bind requires one child with id
 * after_header_separator_grid and throws a NullPointerException naming that id when it is absent.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class SectionAfterHeaderSeparatorGridBinding implements ViewBinding {
  private final View rootView;

  public final View afterHeaderSeparatorGrid;

  private SectionAfterHeaderSeparatorGridBinding(View rootView, View afterHeaderSeparatorGrid) {
    this.rootView = rootView;
    this.afterHeaderSeparatorGrid = afterHeaderSeparatorGrid;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull

   public static SectionAfterHeaderSeparatorGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.section_after_header_separator_grid, parent);
    return bind(parent);
  }

  @NonNull

   public static SectionAfterHeaderSeparatorGridBinding bind(@NonNull View rootView) {
    int id = R.id.after_header_separator_grid;
    // A missing view yields a NullPointerException naming after_header_separator_grid.
    View afterHeaderSeparatorGrid = ViewBindings.findChildViewById(rootView, id);
    if (afterHeaderSeparatorGrid == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new SectionAfterHeaderSeparatorGridBinding(rootView, afterHeaderSeparatorGrid);
  }
}
