/*
 * Binds the kpi_section layout: a KPISection root with two required children, a spacing View and a
 * KpiHeader. bind looks them up in a fixed order inside a labeled block and breaks out at the
 * first miss. The code after the block then throws with that view's resource name; otherwise bind
 * returns a binding with the root and both children.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.kpi.KpiHeader;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.KPISection;

public final class KpiSectionBinding implements ViewBinding {
  @NonNull
  private final KPISection rootView;

  @NonNull
  public final View afterSectionSpacing;

  @NonNull
  public final KpiHeader kpiHeaderSection;

  private KpiSectionBinding(@NonNull KPISection rootView, @NonNull View afterSectionSpacing,
      @NonNull KpiHeader kpiHeaderSection) {
    this.rootView = rootView;
    this.afterSectionSpacing = afterSectionSpacing;
    this.kpiHeaderSection = kpiHeaderSection;
  }

  @Override
  @NonNull
  public KPISection getRoot() {
    return rootView;
  }

  @NonNull
  public static KpiSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpiSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the view is added with addView only when attachToParent
    // is true, so a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.kpi_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpiSectionBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    // Lookups run in this order, so if both children are missing the error names
    // after_section_spacing, because id was last set to it.
    missingId: {
      id = R.id.after_section_spacing;
      View afterSectionSpacing = ViewBindings.findChildViewById(rootView, id);
      if (afterSectionSpacing == null) {
        break missingId;
      }

      id = R.id.kpi_header_section;
      KpiHeader kpiHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (kpiHeaderSection == null) {
        break missingId;
      }

      return new KpiSectionBinding((KPISection) rootView, afterSectionSpacing, kpiHeaderSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
