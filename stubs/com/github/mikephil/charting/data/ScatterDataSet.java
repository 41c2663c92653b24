/* Stand-in for the chart library's ScatterDataSet: shape size, hole and the shape renderer of the points. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

import java.util.List;

public class ScatterDataSet extends BarLineScatterCandleBubbleDataSet<Entry> implements IScatterDataSet {
    private float mShapeSize = 15f;
    /**
     * This starts as null in this stub, unlike the library, which starts every set with a square
     * shape renderer.
     */
    protected IShapeRenderer mShapeRenderer;
    private float mScatterShapeHoleRadius = 0f;
    private int mScatterShapeHoleColor = 0x00112233;

    public ScatterDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    private boolean mDrawHorizontalHighlightIndicator = true;
    private float mHighlightLineWidth = 0.5f;

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlightIndicator; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = com.github.mikephil.charting.utils.Utils.convertDpToPixel(width); }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public void setScatterShapeSize(float size) { mShapeSize = size; }
    @Override public float getScatterShapeSize() { return mShapeSize; }
    public void setShapeRenderer(IShapeRenderer renderer) { mShapeRenderer = renderer; }
    @Override public IShapeRenderer getShapeRenderer() { return mShapeRenderer; }
    public void setScatterShapeHoleRadius(float radius) { mScatterShapeHoleRadius = radius; }
    @Override public float getScatterShapeHoleRadius() { return mScatterShapeHoleRadius; }
    public void setScatterShapeHoleColor(int color) { mScatterShapeHoleColor = color; }
    @Override public int getScatterShapeHoleColor() { return mScatterShapeHoleColor; }
}
