package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The x-axis labels of the column and line charts: all of them, or only the first and last; labels
 * that would overlap the one before are left out unless overlapping is allowed; an external offset
 * moves the labels down.
 */
public class FioriXAxisRenderer extends XAxisRenderer {
    protected boolean mAllowOnlyFirstLastLabel;
    protected boolean mXLabelOverlapEnabled;
    protected float mExternalXAxisOffset;

    public FioriXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /** Only the first and last label; with applyGranularity the axis keeps its label step (granularity). */
    public void setAllowOnlyFirstLastLabel(boolean allow, boolean applyGranularity) {
        mAllowOnlyFirstLastLabel = allow;
        mXAxis.setGranularityEnabled(applyGranularity);
    }
    public void setXlabelOverlapEnable(boolean enabled) { mXLabelOverlapEnabled = enabled; }
    public void setExternalXAxisOffset(float offset) { mExternalXAxisOffset = offset; }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        int count = mXAxis.mEntryCount;
        float[] positions = new float[count * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        float lastRight = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            if (mAllowOnlyFirstLastLabel && i != 0 && i != count - 1) continue;
            float x = positions[i * 2];
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i], mXAxis);
            float width = Utils.calcTextWidth(mAxisLabelPaint, label);
            if (!mXLabelOverlapEnabled && x - width / 2f < lastRight) continue;
            drawLabel(c, label, x, pos + mExternalXAxisOffset, anchor, mXAxis.getLabelRotationAngle());
            lastRight = x + width / 2f;
        }
    }
}
