/*
 * Binds the card_collection_section layout, rooted in a CardCollectionSection, to four required
 * children: two spacing views, a FragmentContainerView and an MDKCollectionsSearchView. bind looks
 * them up one by one in a fixed order and stops at the first that is absent, throwing a
 * NullPointerException that names its resource id. Only when all four are found is the binding
 * constructed, so every field is non-null afterwards. The inflate overloads create the view from
 * the layout, may attach it, and then defer to bind.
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
import com.sap.mdk.client.ui.fiorijc.sections.views.CardCollectionSection;

public final class CardCollectionSectionBinding implements ViewBinding {
  @NonNull
  private final CardCollectionSection rootView;

  @NonNull
  public final View afterSectionSpacing;

  @NonNull
  public final View beforeSectionSpacing;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MDKCollectionsSearchView search;

  private CardCollectionSectionBinding(@NonNull CardCollectionSection rootView,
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
  public CardCollectionSection getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCollectionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_collection_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCollectionSectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups run in field order; if, say, both before_section_spacing and search are missing,
      // only before_section_spacing is reported because the block exits at the first failure.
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
      // The lookup result is assigned as the requested type, so a child with this id but another
      // class fails with ClassCastException here.
      MDKCollectionsSearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrongly typed root is
      // detected after the missing-child checks.
      return new CardCollectionSectionBinding((CardCollectionSection) rootView,
          afterSectionSpacing, beforeSectionSpacing, fragmentContainer, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
