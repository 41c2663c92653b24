package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.FioriSelectedDataSet;

/** Told when the values of all data sets at one x are selected, and when that selection ends. */
public interface FioriMultiValueSelectedListener {
    void onMultiValuesSelected(FioriSelectedDataSet selectedDataSet);

    void onUnSelected();
}
