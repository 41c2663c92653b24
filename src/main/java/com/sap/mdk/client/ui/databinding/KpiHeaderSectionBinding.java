/*
 * Inflates or binds the kpi_header_section layout, whose root is a KPIHeaderSection holding one
 * required KpiHeader child. The inflate overloads create the tree and pass it to bind. bind finds
 * the child by id and either returns a binding holding the root and the child, or throws with the
 * name of the missing id.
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
import com.sap.mdk.client.ui.fiori.sections.views.KPIHeaderSection;

public final class KpiHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final KPIHeaderSection rootView;

  @NonNull
  public final KpiHeader kpiHeaderSection;

  private KpiHeaderSectionBinding(@NonNull KPIHeaderSection rootView,
      @NonNull KpiHeader kpiHeaderSection) {
    this.rootView = rootView;
    this.kpiHeaderSection = kpiHeaderSection;
  }

  @Override
  @NonNull
  public KPIHeaderSection getRoot() {
    return rootView;
  }

  @NonNull
  public static KpiHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpiHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; attaching is done below with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kpi_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpiHeaderSectionBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    missingId: {
      id = R.id.kpi_header_section;
      KpiHeader kpiHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (kpiHeaderSection == null) {
        break missingId;
      }

      return new KpiHeaderSectionBinding((KPIHeaderSection) rootView, kpiHeaderSection);
    }
    // Reached only by break missingId; id still holds the value set just before the failed lookup,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
