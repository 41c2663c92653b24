/*
 * Binds the fast_filter_layout views straight into a caller-supplied parent, and that parent then
 * becomes the binding's root. inflate adds the layout's views to the parent and then binds the
 * parent. bind looks up the divider and the FastFilterView as children of whatever root it is
 * given, in that order, and throws on the first one it cannot find.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.listControls.FastFilterView;
import com.sap.mdk.client.ui.R;

public final class FastFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View fastFilterDivider;

  @NonNull
  public final FastFilterView sectionFastFilter;

  private FastFilterLayoutBinding(@NonNull View rootView, @NonNull View fastFilterDivider,
      @NonNull FastFilterView sectionFastFilter) {
    this.rootView = rootView;
    this.fastFilterDivider = fastFilterDivider;
    this.sectionFastFilter = sectionFastFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FastFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views go directly into it; a null parent fails
    // here with the name "parent" rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the views; its return value is not
    // kept, because bind works on parent.
    inflater.inflate(R.layout.fast_filter_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FastFilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block reports the id of the required child view that was not found.
    missingId: {
      // The ids are checked in order, so when both views are absent the message names
      // fast_filter_divider: id always holds the last id that was tried.
      id = R.id.fast_filter_divider;
      View fastFilterDivider = ViewBindings.findChildViewById(rootView, id);
      if (fastFilterDivider == null) {
        break missingId;
      }

      id = R.id.section_fast_filter;
      FastFilterView sectionFastFilter = ViewBindings.findChildViewById(rootView, id);
      if (sectionFastFilter == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type, including the caller's parent, is
      // accepted.
      return new FastFilterLayoutBinding(rootView, fastFilterDivider, sectionFastFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
