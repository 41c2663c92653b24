/*
 * Binds the analytic card collection layout, whose root is the custom AnalyticCardCollection view,
 * and exposes the chart card view and two spacing views. Inflate produces the root and bind
 * locates the three children beneath it, so getRoot returns the custom type directly and callers
 * need no cast.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.chartcard.ChartCardView;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.AnalyticCardCollection;

public final class AnalyticCardCollectionBinding implements ViewBinding {
  @NonNull
  private final AnalyticCardCollection rootView;

  @NonNull
  public final View afterSectionSpacingCard;

  @NonNull
  public final ChartCardView analyticChartCardView;

  @NonNull
  public final View beforeSectionSpacingCard;

  private AnalyticCardCollectionBinding(@NonNull AnalyticCardCollection rootView,
      @NonNull View afterSectionSpacingCard, @NonNull ChartCardView analyticChartCardView,
      @NonNull View beforeSectionSpacingCard) {
    this.rootView = rootView;
    this.afterSectionSpacingCard = afterSectionSpacingCard;
    this.analyticChartCardView = analyticChartCardView;
    this.beforeSectionSpacingCard = beforeSectionSpacingCard;
  }

  @Override
  @NonNull
  public AnalyticCardCollection getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticCardCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalyticCardCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false lets the parent shape the root's layout
    // params without adding the root. addView below adds it only on request.
    View root = inflater.inflate(R.layout.analytic_card_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticCardCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with both spacing views but no analyticChartCardView breaks at the second
    // lookup. The id stays R.id.analyticChartCardView, and before_section_spacing_card is never
    // searched.
    missingId: {
      id = R.id.after_section_spacing_card;
      View afterSectionSpacingCard = ViewBindings.findChildViewById(rootView, id);
      if (afterSectionSpacingCard == null) {
        break missingId;
      }

      id = R.id.analyticChartCardView;
      ChartCardView analyticChartCardView = ViewBindings.findChildViewById(rootView, id);
      if (analyticChartCardView == null) {
        break missingId;
      }

      id = R.id.before_section_spacing_card;
      View beforeSectionSpacingCard = ViewBindings.findChildViewById(rootView, id);
      if (beforeSectionSpacingCard == null) {
        break missingId;
      }

      // The cast to AnalyticCardCollection throws ClassCastException if the layout root is any
      // other view type.
      return new AnalyticCardCollectionBinding((AnalyticCardCollection) rootView,
          afterSectionSpacingCard, analyticChartCardView, beforeSectionSpacingCard);
    }
    // The message is built only on the failure path, from the resource name of the id left by the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
