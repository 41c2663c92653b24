/*
 * Scatter data set tied to the chart that draws it, so entry lookup can use screen positions.
 * getEntryIndex binary-searches the x-sorted entries for the x nearest a value and applies the
 * rounding mode. When a y is given, it then compares the run of entries sharing that x with the
 * runs just before and after it. The comparison uses pixel distance through the chart's left-axis
 * mapping. It also supplies default sizes for the shape and a selection ring, scaled to the screen
 * density.
 */
package com.github.mikephil.charting.data;

import android.util.Pair;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class FioriScatterDataSet<T extends ScatterChart> extends ScatterDataSet {

    /**
     * These sizes are in dp and are turned into pixels on each call, so the results follow the
     * current display density.
     */
    private static final float DEFAULT_SHAPE_DIAMETER_DP = 12.0f;
    private static final float DEFAULT_SELECTED_DIAMETER_DP = 48.0f;
    private static final float DEFAULT_SELECTED_RING_WIDTH_DP = 2.0f;

    /**
     * getClosestIndexFor uses this chart to map values to pixels, so any lookup with a non-NaN y
     * needs it to be non-null.
     */
    T mControllingchart;
    int mAlpha = 204;

    public FioriScatterDataSet(List<Entry> yVals, String label, T chart) {
        super(yVals, label);
        mControllingchart = chart;
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    /**
     * Only the shape size is applied here; the selected diameter and ring width are read through
     * their getters.
     */
    public void setScatterDataDefaultSizes() {
        setScatterShapeSize(Utils.convertDpToPixel(DEFAULT_SHAPE_DIAMETER_DP));
    }

    public float getDefaultSelectedRingWidth() {
        return Utils.convertDpToPixel(DEFAULT_SELECTED_RING_WIDTH_DP);
    }

    public float getDefaultSelectedDiameter() {
        return Utils.convertDpToPixel(DEFAULT_SELECTED_DIAMETER_DP);
    }


    /**
     * Returns -1 when there are no entries, and the binary search needs entries sorted by
     * ascending x. Example with x values 1, 2, 4, 7 and xValue 5: at m=1 the distances are 3 and
     * 1, so low becomes 2; at m=2 they are 1 and 2, so high becomes 2, giving index 2 (x 4).
     * Rounding.UP then moves to index 3 because 4 is below 5.
     */
    @Override
    public int getEntryIndex(float xValue, float yValue, DataSet.Rounding rounding) {
        if (mValues == null || mValues.isEmpty())
            return -1;


        int low = 0;
        int high = mValues.size() - 1;
        // Starts at the last index so that a single entry, where the loop never runs, yields index
        // 0.
        int closest = high;

        while (low < high) {
            int m = (low + high) / 2;

            float d1 = mValues.get(m).getX() - xValue;
            float d2 = mValues.get(m + 1).getX() - xValue;
            float ad1 = Math.abs(d1);
            float ad2 = Math.abs(d2);

            // On equal distances the sign of d1 decides. With x 4 and 6 around xValue 5, d1 is -1,
            // so the search moves up and picks 6. With repeated equal x values, d1 is 0, so the
            // search moves down and ends on the first entry of the run.
            if (ad2 < ad1) {
                // [m + 1] is closer to xValue
                // Search in an higher place
                low = m + 1;
            } else if (ad1 < ad2) {
                // [m] is closer to xValue
                // Search in a lower place
                high = m;
            } else {
                // We have multiple sequential x-value with same distance

                if (d1 >= 0.0) {
                    // Search in a lower place
                    high = m;
                } else if (d1 < 0.0) {
                    // Search in an higher place
                    low = m + 1;
                }
            }

            // closest follows high after each step; when low meets high it holds the chosen index.
            closest = high;
        }

        if (closest != -1) {
            float closestXValue = mValues.get(closest).getX();
            if (rounding == DataSet.Rounding.UP) {
                // If rounding up, and found x-value is lower than specified x, and we can go upper...
                if (closestXValue < xValue && closest < mValues.size() - 1) {
                    ++closest;
                }
            } else if (rounding == DataSet.Rounding.DOWN) {
                // If rounding down, and found x-value is upper than specified x, and we can go lower...
                if (closestXValue > xValue && closest > 0) {
                    --closest;
                }
            }

            // With a y value the nearest x is not enough: the entry nearest on screen may sit in
            // the run found, or in the run just before or after it.
            if (!Float.isNaN(yValue)) {
                // prevClosestX gives the index just before the run holding closest, or -1 when
                // that run starts at index 0, hence the check below.
                int closestCxIndexPrev = prevClosestX(closest, closestXValue);
                Pair<Integer, Float> indicesDistPrev = null;
                if (closestCxIndexPrev > -1) {
                    indicesDistPrev = getClosestIndexFor(yValue, closestCxIndexPrev, mValues.get(closestCxIndexPrev).getX());
                }

                Pair<Integer, Float> indicesDistCurrent = getClosestIndexFor(yValue, closest, closestXValue);
                // nextClosestX gives the index just after the run, which equals the size when the
                // run ends the list.
                int closestCxIndexNext = nextClosestX(closest, closestXValue);
                Pair<Integer, Float> indicesDistNext = null;
                if (closestCxIndexNext < mValues.size()) {
                    indicesDistNext = getClosestIndexFor(yValue, closestCxIndexNext, mValues.get(closestCxIndexNext).getX());
                }


                // The previous run wins ties with the current one, since current is taken only
                // when previous is strictly farther. The next run then replaces the winner only
                // when strictly nearer.
                Pair<Integer, Float> closestIndices = indicesDistPrev == null || indicesDistCurrent == null || indicesDistPrev.second > indicesDistCurrent.second
                        ? indicesDistCurrent : indicesDistPrev;
                closestIndices = closestIndices == null || (indicesDistNext != null && closestIndices.second > indicesDistNext.second)
                        ? indicesDistNext : closestIndices;
                closest = closestIndices != null ? closestIndices.first : closest;

            }
        }

        return closest;
    }

    /**
     * Walks back over entries whose x equals xValue by Float.compare and returns the index one
     * below the run's first entry. For x values 1, 3, 3, 3 and startIndex 3, it stops at index 1
     * and returns 0.
     */
    private int prevClosestX(int startIndex, float xValue) {
        int closestIndex = startIndex;
        while (closestIndex > 0) {
            if (Float.compare(mValues.get(closestIndex - 1).getX(), xValue) == 0) {
                closestIndex--;
            } else {
                break;
            }
        }
        return closestIndex - 1;
    }

    /**
     * Mirror of prevClosestX that returns one past the run's last entry. For x values 3, 3, 5 and
     * startIndex 0, it returns 2.
     */
    private int nextClosestX(int startIndex, float xValue) {
        int closestIndex = startIndex;
        while (closestIndex < mValues.size() - 1) {
            if (Float.compare(mValues.get(closestIndex + 1).getX(), xValue) == 0) {
                closestIndex++;
            } else {
                break;
            }
        }
        return closestIndex + 1;
    }

    /**
     * Returns the index and pixel distance of the entry nearest the point (xValue, yValue), both
     * mapped through the left axis. A NaN y gives Float.MAX_VALUE, so that candidate loses every
     * comparison in getEntryIndex.
     */
    private Pair<Integer, Float> getClosestIndexFor(float yValue, int startIndex, float xValue) {
        if (!Float.isNaN(yValue)) {
            int closest = startIndex;
            // Rewinds to the first entry with this x so the forward scan starts at the head of the
            // run.
            while (closest > 0 && Float.compare(mValues.get(closest - 1).getX(), xValue) == 0) {
                closest--;
            }
            Entry startEntry = mValues.get(closest);
            MPPointD startEntryPoint = mControllingchart.getPixelForValues(startEntry.getX(), startEntry.getY(), YAxis.AxisDependency.LEFT);
            MPPointD touchPoint = mControllingchart.getPixelForValues(xValue, yValue, YAxis.AxisDependency.LEFT);
            double distX = Math.pow((Math.abs(startEntryPoint.x - touchPoint.x)), 2.0);
            double distY = Math.pow((Math.abs(startEntryPoint.y - touchPoint.y)), 2.0);
            float closestDistance = (float) Math.sqrt(distX + distY);
            // Moves forward while the distance does not grow and stops at the first increase. The
            // scan is not limited to entries with this x, and an equal distance moves on to the
            // later entry.
            while (closest + 1 < mValues.size()) {
                Entry closestEntry = mValues.get(closest + 1);
                startEntryPoint = mControllingchart.getPixelForValues(closestEntry.getX(), closestEntry.getY(), YAxis.AxisDependency.LEFT);
                touchPoint = mControllingchart.getPixelForValues(xValue, yValue, YAxis.AxisDependency.LEFT);
                distX = Math.pow((Math.abs(startEntryPoint.x - touchPoint.x)), 2.0);
                distY = Math.pow((Math.abs(startEntryPoint.y - touchPoint.y)), 2.0);
                float distance = (float) Math.sqrt(distX + distY);
                if (distance > closestDistance) {
                    break;
                }
                closest++;
                closestDistance = distance;
            }
            return new Pair<>(closest, closestDistance);
        } else {
            return new Pair<>(startIndex, Float.MAX_VALUE);
        }
    }
}
