package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 *
 * Class attached as a TouchEventHandler to the FioriScatterChart class.
 */
public class FioriScatterChartTouchListener extends BarLineChartTouchListener {


    /**
     * Controlling chart. This is being stored separately from the chart held by the
     * base class so that we don't have to down cast in all the places.
     */
    private final ScatterChart controllingChart;


    /**
     * controllingChart is set only when the chart implements FioriChartTouchHandler, and that cast
     * also requires a ScatterChart.
     */
    public FioriScatterChartTouchListener (BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,Matrix touchMatrix,float dragTriggerDistance){

        // Call the base class constructor.
        super(chart,touchMatrix,dragTriggerDistance);
        // Make sure we have a chart that can also handle touch events.
        // Lets try to be soft about this as well.
        if(chart instanceof FioriChartTouchHandler)
            // Scatter Chart is also of BarLineBase
            this.controllingChart=(ScatterChart) chart;
        else
            this.controllingChart=null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean disallowTouch = false;
        int pointerCount = event.getPointerCount();

        ViewPortHandler viewPortHandler = controllingChart.getViewPortHandler();

        if(viewPortHandler==null)
        {
            // Returning false leaves the event unconsumed for other handlers.
            return false; // View is not queryable
        }

        RectF contentRect = viewPortHandler.getContentRect();

        // check & handle legend touch event
        if( event.getAction() == MotionEvent.ACTION_DOWN)
        {

            // prepare for Legend touch check
            RectF totalLegendBound = ((FioriLegendRenderer) controllingChart.
                    getLegendRenderer()).getLegendBuffer().getContainingRect();
            // Iterate through every touch point
            for( int i = 0; i < pointerCount; i++ )
            {
                // Get the x,y here itself.
                PointF xyPointF = ((FioriLegendRenderer) controllingChart.
                        getLegendRenderer()).getMappedFromRTLXY(
                        event.getX(i), event.getY(i));

                // The hit test uses coordinates mapped by getMappedFromRTLXY, while
                // onLegendTouched below receives the raw event coordinates.
                if( totalLegendBound.contains(
                        xyPointF.x, xyPointF.y ))
                {
                    // Is identified in legend

                    // NOTE: the primary assumption when creating legend label is that,
                    // the index value of the label will be same as the DataSet count(not point count)
                    // Then the index will be the index of the DataSet in the chart.


                    int identifiedIndex = ((FioriLegendRenderer) controllingChart.
                            getLegendRenderer()).getLegendBuffer().
                            getFormBuffer().getIndexForPoint(xyPointF.x,
                            xyPointF.y);
                    // for label?
                    if( identifiedIndex == -1 )
                    {
                        // The label buffer is tried only when no form was hit; the index may still
                        // be -1 and is passed on unchanged.
                        identifiedIndex = ((FioriLegendRenderer) controllingChart.
                                getLegendRenderer()).getLegendBuffer().
                                getLabelBuffer().getIndexForPoint(xyPointF.x,
                                xyPointF.y);
                    }


                    // Call the handle legend touched.
                    ((FioriChartTouchHandler) controllingChart).onLegendTouched(event.getX(i),event.getY(i),identifiedIndex);
                    // A legend touch consumes the event and skips the content check and base
                    // handling, so a drag never starts from the legend.
                    return true;
                }
            }
        }

        // This check runs after the legend check, so legend touches outside the content area are
        // still reported.
        for (int i = 0; i < pointerCount; i++)
        {
            float pointX = event.getX(i);
            float pointY = event.getY(i);

            if (pointY < contentRect.top || pointY > contentRect.bottom || pointX < contentRect.left
                    || pointX > contentRect.right)
            {
                disallowTouch = true;
                break;
            }
        }

        if (disallowTouch)
        {
            return true;
        }

        return super.onTouch(view,event);
    }

    /**
     * Forwards every single tap to the chart as a data selection.
     */
    @Override
    public boolean onSingleTapUp (MotionEvent e){

        ((FioriChartTouchHandler) controllingChart).onDataSelected(e.getX(), e.getY());

        // Every tap goes to onDataSelected, and the base tap highlighting never runs.
        return true;
    }
}
