/*
 * Binds the section header grid layout, whose LinearLayout root wraps a GridObjectCell. inflate
 * creates the tree and calls bind. bind finds the grid cell by id and exposes the root twice: as
 * getRoot and as sectionHeaderGridLayout. A missing grid cell causes a NullPointerException naming
 * section_header_grid.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.object.GridObjectCell;
import com.sap.mdk.client.ui.R;

public final class SectionHeaderGridLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GridObjectCell sectionHeaderGrid;

  /**
   * The same object as rootView, set by casting the root in bind rather than by an id lookup.
   */
  public final LinearLayout sectionHeaderGridLayout;

  private SectionHeaderGridLayoutBinding(LinearLayout rootView, GridObjectCell sectionHeaderGrid,
      LinearLayout sectionHeaderGridLayout) {
    this.rootView = rootView;
    this.sectionHeaderGrid = sectionHeaderGrid;
    this.sectionHeaderGridLayout = sectionHeaderGridLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
   public static SectionHeaderGridLayoutBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull

   public static SectionHeaderGridLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.section_header_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static SectionHeaderGridLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only the grid cell is looked up. The layout field needs no lookup because it is the root, so
    // the only id the error can name is section_header_grid.
    missingId: {
      id = R.id.section_header_grid;
      GridObjectCell sectionHeaderGrid = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderGrid == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, before the binding is built.
      LinearLayout sectionHeaderGridLayout = (LinearLayout) rootView;

      return new SectionHeaderGridLayoutBinding((LinearLayout) rootView, sectionHeaderGrid,
          sectionHeaderGridLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
