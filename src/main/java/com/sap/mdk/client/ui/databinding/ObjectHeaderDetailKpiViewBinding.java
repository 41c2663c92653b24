/*
 * Binds object_header_detail_kpi_view: a LinearLayout root, also exposed as analyticsContainer,
 * that holds a required KpiView. The inflate overloads create the tree, attach it with addView
 * only on request, and call bind. bind casts the root, finds the KpiView by id, and throws a
 * NullPointerException with the id's resource name when it is missing.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.kpi.KpiView;
import com.sap.mdk.client.ui.R;

public final class ObjectHeaderDetailKpiViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout analyticsContainer;

  /**
   * The KpiView under id object_header_kpi_view; bind never returns with this field unset.
   */
  @NonNull
  public final KpiView objectHeaderKpiView;

  private ObjectHeaderDetailKpiViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout analyticsContainer, @NonNull KpiView objectHeaderKpiView) {
    this.rootView = rootView;
    this.analyticsContainer = analyticsContainer;
    this.objectHeaderKpiView = objectHeaderKpiView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectHeaderDetailKpiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectHeaderDetailKpiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the parent is used here
    // only for layout parameters.
    View root = inflater.inflate(R.layout.object_header_detail_kpi_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectHeaderDetailKpiViewBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    missingId: {
      // The root doubles as the analytics container, so no lookup is needed and id stays unset
      // until the KpiView search.
      LinearLayout analyticsContainer = (LinearLayout) rootView;

      id = R.id.object_header_kpi_view;
      KpiView objectHeaderKpiView = ViewBindings.findChildViewById(rootView, id);
      if (objectHeaderKpiView == null) {
        break missingId;
      }

      return new ObjectHeaderDetailKpiViewBinding((LinearLayout) rootView, analyticsContainer,
          objectHeaderKpiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
