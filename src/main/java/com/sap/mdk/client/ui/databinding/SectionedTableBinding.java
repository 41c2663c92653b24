/*
 * Binds the sectioned table layout, whose root is a SectionedTableView holding a RecyclerView and
 * a search view. inflate creates the root unattached, optionally adds it to parent, then hands it
 * to bind, which finds both children by ID and fails on the first one missing.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView;
import com.sap.mdk.client.ui.fiori.sections.views.SectionedTableView;

public final class SectionedTableBinding implements ViewBinding {
  @NonNull
  private final SectionedTableView rootView;

  @NonNull
  public final RecyclerView stRecycleView;

  @NonNull
  public final MDKCollectionsSearchView stSearch;

  private SectionedTableBinding(@NonNull SectionedTableView rootView,
      @NonNull RecyclerView stRecycleView, @NonNull MDKCollectionsSearchView stSearch) {
    this.rootView = rootView;
    this.stRecycleView = stRecycleView;
    this.stSearch = stSearch;
  }

  @Override
  @NonNull
  public SectionedTableView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionedTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionedTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; parent, when given, only supplies layout params, and
    // adding happens below.
    View root = inflater.inflate(R.layout.sectioned_table, parent, false);
    // A true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionedTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in order, recycler first, and id is reassigned before each lookup so the
      // error names the one that failed; for example, if the recycler is found but the search view
      // is not, id holds R.id.st_search at the throw.
      id = R.id.st_recycle_view;
      RecyclerView stRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (stRecycleView == null) {
        break missingId;
      }

      id = R.id.st_search;
      MDKCollectionsSearchView stSearch = ViewBindings.findChildViewById(rootView, id);
      if (stSearch == null) {
        break missingId;
      }

      return new SectionedTableBinding((SectionedTableView) rootView, stRecycleView, stSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
