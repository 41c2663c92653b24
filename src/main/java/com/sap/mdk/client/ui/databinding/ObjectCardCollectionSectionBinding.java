/*
 * Binds object_card_collection_section, whose root is an ObjectCardCollectionSection containing
 * two spacing views, a FragmentContainerView and an MDKCollectionsSearchView. Either inflate
 * overload creates the tree, attaches it with addView if asked, and calls bind. bind fetches all
 * four children by id in a fixed order and builds the binding only when every one is present. At
 * the first absent child it leaves the labeled block and throws a NullPointerException with that
 * id's resource name.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.common.MDKCollectionsSearchView;
import com.sap.mdk.client.ui.fiorijc.sections.views.ObjectCardCollectionSection;

public final class ObjectCardCollectionSectionBinding implements ViewBinding {
  @NonNull
  private final ObjectCardCollectionSection rootView;

  @NonNull
  public final View afterSectionSpacing;

  @NonNull
  public final View beforeSectionSpacing;

  /**
   * Found under the camel-case id fragmentContainer, which the layout must use exactly as written
   * for bind to succeed.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MDKCollectionsSearchView search;

  private ObjectCardCollectionSectionBinding(@NonNull ObjectCardCollectionSection rootView,
      @NonNull View afterSectionSpacing, @NonNull View beforeSectionSpacing,
      @NonNull FragmentContainerView fragmentContainer, @NonNull MDKCollectionsSearchView search) {
    this.rootView = rootView;
    this.afterSectionSpacing = afterSectionSpacing;
    this.beforeSectionSpacing = beforeSectionSpacing;
    this.fragmentContainer = fragmentContainer;
    this.search = search;
  }

  @Override
  @NonNull
  public ObjectCardCollectionSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectCardCollectionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectCardCollectionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.object_card_collection_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectCardCollectionSectionBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    // The check order is after_section_spacing, before_section_spacing, fragmentContainer, then
    // search. For example, if the search view and the fragment container are both absent, the
    // message names fragmentContainer, because the block exits there before search is tried.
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

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.search;
      MDKCollectionsSearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new ObjectCardCollectionSectionBinding((ObjectCardCollectionSection) rootView,
          afterSectionSpacing, beforeSectionSpacing, fragmentContainer, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
