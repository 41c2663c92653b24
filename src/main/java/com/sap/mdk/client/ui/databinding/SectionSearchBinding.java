/*
 * Binds the search view of the section search layout, whose views are inflated straight into a
 * parent supplied by the caller instead of under a root of their own. inflate adds them to parent
 * and then bind searches that parent, so getRoot() returns the parent itself.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView;

public final class SectionSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MDKCollectionsSearchView sectionSearch;

  private SectionSearchBinding(@NonNull View rootView,
      @NonNull MDKCollectionsSearchView sectionSearch) {
    this.rootView = rootView;
    this.sectionSearch = sectionSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of
    // parent, which bind then searches.
    inflater.inflate(R.layout.section_search, parent);
    return bind(parent);
  }

  @NonNull
  public static SectionSearchBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block with break skips the return and falls through to the throw, with
    // id still holding the ID that was not found.
    missingId: {
      id = R.id.section_search;
      MDKCollectionsSearchView sectionSearch = ViewBindings.findChildViewById(rootView, id);
      if (sectionSearch == null) {
        break missingId;
      }

      return new SectionSearchBinding(rootView, sectionSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
