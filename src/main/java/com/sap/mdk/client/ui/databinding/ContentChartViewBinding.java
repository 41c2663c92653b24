/*
 * Binds the content_chart_view layout, a LinearLayout holding a bar chart, a column chart and a
 * line chart, each looked up by id. bind requires all three and throws a NullPointerException
 * naming the first absent id, checking bar_chart, then column_chart, then line_chart. Only a
 * complete set produces the binding, and the root is cast to LinearLayout at that point. The
 * inflate overloads create the layout and pass it to bind.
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

import com.sap.cloud.mobile.fiori.chart.BarChartView;
import com.sap.cloud.mobile.fiori.chart.ColumnChartView;
import com.sap.cloud.mobile.fiori.chart.LineChartView;
import com.sap.mdk.client.ui.R;

public final class ContentChartViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three chart views are present in every binding; bind offers no way to omit one.
   */
  @NonNull
  public final BarChartView barChart;

  @NonNull
  public final ColumnChartView columnChart;

  @NonNull
  public final LineChartView lineChart;

  private ContentChartViewBinding(@NonNull LinearLayout rootView, @NonNull BarChartView barChart,
      @NonNull ColumnChartView columnChart, @NonNull LineChartView lineChart) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.columnChart = columnChart;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChartViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.bar_chart;
      // The lookup result is assigned as BarChartView, so a child with this id of another class
      // fails with ClassCastException at this assignment.
      BarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.column_chart;
      ColumnChartView columnChart = ViewBindings.findChildViewById(rootView, id);
      if (columnChart == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // The root type is checked only here; a root that is not a LinearLayout still passes the
      // child lookups and then fails this cast.
      return new ContentChartViewBinding((LinearLayout) rootView, barChart, columnChart, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
