package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * This class provides the base layout for the chart view components that support scaling and zooming.
 *
 */

class FioriChartViewLayout extends FioriBaseViewLayout {

    /**
     * The constructors are package-private, so only chart views in this package extend this
     * layout. The scale and zoom methods cast getChartInstance() to BarLineChartBase, so
     * initialize must already have run with such a chart. Otherwise they throw
     * NullPointerException or ClassCastException.
     */
    FioriChartViewLayout(Context context) {
        super(context);
    }

    FioriChartViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    FioriChartViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs API 21, like the four-argument LinearLayout constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    FioriChartViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Set the flag to enable scaling behaviour in X and Y.
     *
     * @param enable enable or disable both axis scaling
     */
    public void setScaleEnabled(boolean enable) {
        ((BarLineChartBase)getChartInstance()).setScaleEnabled(enable);
    }

    /**
     * Set the flag to enable scaling behaviour in X direction.
     *
     * @param enable enable or disable X axis scaling
     */
    public void setScaleXEnabled(boolean enable) {
        ((BarLineChartBase)getChartInstance()).setScaleXEnabled(enable);
    }

    /**
     * Set the flag to enable scaling behaviour in Y direction.
     *
     * @param enable enable or disable Y axis scaling
     */
    public void setScaleYEnabled(boolean enable) {
        ((BarLineChartBase)getChartInstance()).setScaleYEnabled(enable);
    }

    /**
     * Zooms in or out by a certain scale in x and y.
     *
     * @param scaleX Multiples to scale on the x-axis
     * @param scaleY Multiples to scale on the y-axis
     * @param x The x-position to zoom in to.
     * @param y The y-position to zoom in to.
     */
    public void zoom(float scaleX, float scaleY, float x, float y)
    {
        ((BarLineChartBase)getChartInstance()).zoom(scaleX, scaleY, x, y);
    }

    /**
     * Resets the chart to its default zoom level.
     * This is done to clear any zoom or pan that the user may have performed.
     */
    public void resetZoom() {
        ((BarLineChartBase)getChartInstance()).resetZoom();
    }

}
