package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** The bar data of a column chart (bars standing up from the value axis). */
public class FioriColumnBarData extends BarData {
    public FioriColumnBarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }
}
