package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.highlight.Highlight;

/** Told when a range between two highlights is selected (two-finger press on a line chart), and when it ends. */
public interface FioriRangeSelectedListener {
    void onRangeSelected(Highlight[] highlights);

    void onRangeUnselected();
}
