package com.sap.cloud.mobile.fiori.chart;

import com.github.mikephil.charting.data.FioriSelectedDataRange;
import com.github.mikephil.charting.data.FioriSelectedDataSet;

/**
 * Encapsulation of the different listeners provided by the chart library for tracking selections of data on the chart.
 *
 */

public interface FioriDataSelectedListener {
    /**
    * Listener that fires when a particular data point on the chart is selected.
    *
    * @param     dataSelected fires when a data value is selected.
    */
    void onDataSelected(FioriSelectedDataSet dataSelected);


    /**
    * Listener that fires when a range of data is selected.  This applies to line chart.
    *
    * @param     dataSelectedRange returns the range of values selected.
    */
    void onDataRangeSelected(FioriSelectedDataRange dataSelectedRange);

}
