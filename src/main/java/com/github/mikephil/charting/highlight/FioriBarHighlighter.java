/*
 * Bar highlighter whose minimum-distance rule, used to choose an axis, treats a highlight with no
 * position as lying at zero.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

import java.util.List;

public class FioriBarHighlighter extends BarHighlighter {

    public FioriBarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    /**
     * Returns the smallest gap between pos and any highlight on the given axis, or Float.MAX_VALUE
     * when none is on that axis. A NaN position counts as distance |pos|: with positions 40 and
     * NaN and pos 30, the gaps are 10 and 30, so 10 is returned.
     */
    @Override
    protected float getMinimumDistance(List<Highlight> valList, float pos, YAxis.AxisDependency axis) {

        float distance = Float.MAX_VALUE;

        for (int i = 0; i < valList.size(); i++) {

            Highlight high = valList.get(i);

            if (high.getAxis() == axis) {

                float tempDistance;

                if (Float.isNaN(getHighlightPos(high))) {
                    tempDistance = Math.abs(pos);
                } else {
                    tempDistance = Math.abs(getHighlightPos(high) - pos);
                }

                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }

        return distance;
    }
}
