/*
 * Inflates or wraps the activity indicator layout and keeps typed references to its root, a text
 * view and a progress bar. Both inflate overloads end in bind, so every instance has passed the
 * same id lookups. A layout missing either child fails at construction instead of leaving a null
 * field behind.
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

public final class ActivityIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityIndicatorTextview;

  @NonNull
  public final FioriProgressBar circularIndeterminate;

  private ActivityIndicatorLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params from it. The
    // root joins the parent only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndicatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just
    // searched, so the exception below names the first missing child.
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

      // Casts the root to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ActivityIndicatorLayoutBinding((ConstraintLayout) rootView,
          activityIndicatorTextview, circularIndeterminate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
