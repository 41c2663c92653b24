/*
 * Binds the data_table_section layout, rooted in a DataTableSection, to four required children:
 * two spacing views, a DataTableView and an MDKCollectionsSearchView. bind resolves them in that
 * order and leaves the labelled block at the first absent one, so the thrown NullPointerException
 * names exactly one id, the earliest missing. When all are found, the root is cast and the binding
 * is built with non-null fields. inflate creates the view, may attach it to parent, and calls
 * bind.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.object.DataTableView;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView;
import com.sap.mdk.client.ui.fiori.sections.views.DataTableSection;

public final class DataTableSectionBinding implements ViewBinding {
  @NonNull
  private final DataTableSection rootView;

  @NonNull
  public final View afterSectionSpacing;

  @NonNull
  public final View beforeSectionSpacing;

  @NonNull
  public final DataTableView dataTable;

  @NonNull
  public final MDKCollectionsSearchView search;

  private DataTableSectionBinding(@NonNull DataTableSection rootView,
      @NonNull View afterSectionSpacing, @NonNull View beforeSectionSpacing,
      @NonNull DataTableView dataTable, @NonNull MDKCollectionsSearchView search) {
    this.rootView = rootView;
    this.afterSectionSpacing = afterSectionSpacing;
    this.beforeSectionSpacing = beforeSectionSpacing;
    this.dataTable = dataTable;
    this.search = search;
  }

  @Override
  @NonNull
  public DataTableSection getRoot() {
    return rootView;
  }

  @NonNull
  public static DataTableSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataTableSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout parameters, and
    // the explicit addView decides attachment.
    View root = inflater.inflate(R.layout.data_table_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataTableSectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.after_section_spacing;
      View afterSectionSpacing = ViewBindings.findChildViewById(rootView, id);
      if (afterSectionSpacing == null) {
        break missingId;
      }

      id = R.id.before_section_spacing;
      View beforeSectionSpacing = ViewBindings.findChildViewById(rootView, id);
      if (beforeSectionSpacing == null) {
        break missingId;
      }

      // Example: if dataTable is missing but both spacing views exist, id holds R.id.dataTable
      // when the block exits, and that is the name reported.
      id = R.id.dataTable;
      DataTableView dataTable = ViewBindings.findChildViewById(rootView, id);
      if (dataTable == null) {
        break missingId;
      }

      id = R.id.search;
      MDKCollectionsSearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The DataTableSection cast comes after the lookups, so a wrong root type surfaces only once
      // every child has been found.
      return new DataTableSectionBinding((DataTableSection) rootView, afterSectionSpacing,
          beforeSectionSpacing, dataTable, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
