/*
 * Binds the chart_content_section layout, rooted in a ChartContentSection, to two required views
 * with the ids after_section_spacing_card and before_section_spacing_card. bind looks up each by
 * id, and the first that is absent ends the lookup and produces a NullPointerException carrying
 * its resource name. Otherwise both views and the cast root form the binding. inflate feeds
 * freshly inflated views into the same bind.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ChartContentSection;

public final class ChartContentSectionBinding implements ViewBinding {
  @NonNull
  private final ChartContentSection rootView;

  @NonNull
  public final View afterSectionSpacingCard;

  @NonNull
  public final View beforeSectionSpacingCard;

  private ChartContentSectionBinding(@NonNull ChartContentSection rootView,
      @NonNull View afterSectionSpacingCard, @NonNull View beforeSectionSpacingCard) {
    this.rootView = rootView;
    this.afterSectionSpacingCard = afterSectionSpacingCard;
    this.beforeSectionSpacingCard = beforeSectionSpacingCard;
  }

  @Override
  @NonNull
  public ChartContentSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartContentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartContentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_content_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartContentSectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The after view is checked first, so with both views absent the error names
      // after_section_spacing_card.
      id = R.id.after_section_spacing_card;
      View afterSectionSpacingCard = ViewBindings.findChildViewById(rootView, id);
      if (afterSectionSpacingCard == null) {
        break missingId;
      }

      id = R.id.before_section_spacing_card;
      View beforeSectionSpacingCard = ViewBindings.findChildViewById(rootView, id);
      if (beforeSectionSpacingCard == null) {
        break missingId;
      }

      // The ChartContentSection cast comes after both lookups, so a root of another class passes
      // them and fails only here.
      return new ChartContentSectionBinding((ChartContentSection) rootView,
          afterSectionSpacingCard, beforeSectionSpacingCard);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which is what
    // the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
