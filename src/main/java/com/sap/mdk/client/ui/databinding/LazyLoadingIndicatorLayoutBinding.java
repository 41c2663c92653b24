/*
 * Holds references into the lazy_loading_indicator_layout tree: a ConstraintLayout root, a
 * TextView and a FioriProgressBar. The inflate overloads build the tree without letting the
 * inflater attach it, attach it with addView when asked, and pass it to bind. bind fetches the two
 * children by id, text view first, and throws a NullPointerException carrying the resource name of
 * the first one it cannot find.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.indicator.FioriProgressBar;
import com.sap.mdk.client.ui.R;

public final class LazyLoadingIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityIndicatorTextview;

  /**
   * Found under id circular_indeterminate; like the text view, it is checked for non-null before
   * construction.
   */
  @NonNull
  public final FioriProgressBar circularIndeterminate;

  private LazyLoadingIndicatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityIndicatorTextview,
      @NonNull FioriProgressBar circularIndeterminate) {
    this.rootView = rootView;
    this.activityIndicatorTextview = activityIndicatorTextview;
    this.circularIndeterminate = circularIndeterminate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LazyLoadingIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LazyLoadingIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lazy_loading_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LazyLoadingIndicatorLayoutBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    missingId: {
      id = R.id.activity_indicator_textview;
      TextView activityIndicatorTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicatorTextview == null) {
        break missingId;
      }

      id = R.id.circular_indeterminate;
      FioriProgressBar circularIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (circularIndeterminate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout; both children are known to be non-null here.
      return new LazyLoadingIndicatorLayoutBinding((ConstraintLayout) rootView,
          activityIndicatorTextview, circularIndeterminate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
