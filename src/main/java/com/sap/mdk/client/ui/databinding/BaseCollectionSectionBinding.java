/*
 * Binds the base collection section layout by inflating its views straight into a caller-supplied
 * parent, then finding two spacing views, a search view and a RecyclerView under that parent. The
 * parent itself becomes the binding's root, so getRoot returns the container the caller passed in.
 * There is no overload without a parent.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView;

public final class BaseCollectionSectionBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is the caller's parent, whatever container type that is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View afterSectionSpacing;

  @NonNull
  public final View beforeSectionSpacing;

  @NonNull
  public final MDKCollectionsSearchView search;

  @NonNull
  public final RecyclerView sectionList;

  private BaseCollectionSectionBinding(@NonNull View rootView, @NonNull View afterSectionSpacing,
      @NonNull View beforeSectionSpacing, @NonNull MDKCollectionsSearchView search,
      @NonNull RecyclerView sectionList) {
    this.rootView = rootView;
    this.afterSectionSpacing = afterSectionSpacing;
    this.beforeSectionSpacing = beforeSectionSpacing;
    this.search = search;
    this.sectionList = sectionList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCollectionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views go directly into it, so without one there is
    // nothing to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent and returns it, so the result is ignored and
    // the parent is bound instead.
    inflater.inflate(R.layout.base_collection_section, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseCollectionSectionBinding bind(@NonNull View rootView) {
    int id;
    // The order is after spacing, before spacing, search, then list. The first missing view ends
    // the block, and its id is kept for the message.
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

      id = R.id.search;
      MDKCollectionsSearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.section_list;
      RecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      return new BaseCollectionSectionBinding(rootView, afterSectionSpacing, beforeSectionSpacing,
          search, sectionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
