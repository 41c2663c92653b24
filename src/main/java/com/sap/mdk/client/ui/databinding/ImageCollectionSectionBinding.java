/*
 * Binds the image_collection_section layout, whose root is an ImageCollectionSection, and exposes
 * three required children: two spacing views and a CollectionView. The inflate overloads inflate
 * detached, attach to the parent only on request, and pass the root to bind. bind looks the
 * children up in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The root is cast only after all three are found.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.object.CollectionView;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ImageCollectionSection;

public final class ImageCollectionSectionBinding implements ViewBinding {
  @NonNull
  private final ImageCollectionSection rootView;

  /**
   * Plain View found by after_section_spacing; only its presence is checked, not its type.
   */
  @NonNull
  public final View afterSectionSpacing;

  @NonNull
  public final View beforeSectionSpacing;

  @NonNull
  public final CollectionView collectionView;

  private ImageCollectionSectionBinding(@NonNull ImageCollectionSection rootView,
      @NonNull View afterSectionSpacing, @NonNull View beforeSectionSpacing,
      @NonNull CollectionView collectionView) {
    this.rootView = rootView;
    this.afterSectionSpacing = afterSectionSpacing;
    this.beforeSectionSpacing = beforeSectionSpacing;
    this.collectionView = collectionView;
  }

  @Override
  @NonNull
  public ImageCollectionSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCollectionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCollectionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the layout root; with true, the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.image_collection_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCollectionSectionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block reports the id of the required child view that was not found.
    missingId: {
      // Lookup order is after, before, then collectionView; for example, if both spacing views are
      // missing, the message names after_section_spacing.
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

      id = R.id.collectionView;
      // The result is assigned to a CollectionView variable, so a view of another type under this
      // id fails with ClassCastException.
      CollectionView collectionView = ViewBindings.findChildViewById(rootView, id);
      if (collectionView == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of the wrong type is reported only after all
      // three children exist.
      return new ImageCollectionSectionBinding((ImageCollectionSection) rootView,
          afterSectionSpacing, beforeSectionSpacing, collectionView);
    }
    // id holds the id of the lookup that failed; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
