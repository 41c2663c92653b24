/*
 * Binds object_header_detail_chart_view, a LinearLayout root that holds a ChartHeaderView. The
 * root is exposed twice, through getRoot and as analyticsContainer, while the chart view is found
 * by id. inflate hands the built tree to bind, which throws with the name object_header_chart_view
 * when that child is absent.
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

import com.sap.cloud.mobile.fiori.chartheader.ChartHeaderView;
import com.sap.mdk.client.ui.R;

public final class ObjectHeaderDetailChartViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, not a child; the cast in bind makes them one object.
   */
  @NonNull
  public final LinearLayout analyticsContainer;

  @NonNull
  public final ChartHeaderView objectHeaderChartView;

  private ObjectHeaderDetailChartViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout analyticsContainer,
      @NonNull ChartHeaderView objectHeaderChartView) {
    this.rootView = rootView;
    this.analyticsContainer = analyticsContainer;
    this.objectHeaderChartView = objectHeaderChartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectHeaderDetailChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectHeaderDetailChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.object_header_detail_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectHeaderDetailChartViewBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    missingId: {
      // This cast sets no id, so only the chart view lookup below can leave the block; a root of
      // another type throws ClassCastException instead.
      LinearLayout analyticsContainer = (LinearLayout) rootView;

      id = R.id.object_header_chart_view;
      ChartHeaderView objectHeaderChartView = ViewBindings.findChildViewById(rootView, id);
      if (objectHeaderChartView == null) {
        break missingId;
      }

      return new ObjectHeaderDetailChartViewBinding((LinearLayout) rootView, analyticsContainer,
          objectHeaderChartView);
    }
    // getResourceName maps id back to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
