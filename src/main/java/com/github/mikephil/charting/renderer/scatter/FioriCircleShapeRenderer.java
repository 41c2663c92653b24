package com.github.mikephil.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a scatter point as a filled circle of the data set's shape size. */
public class FioriCircleShapeRenderer implements IShapeRenderer {
    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
        renderPaint.setStyle(Paint.Style.FILL);
        c.drawCircle(posX, posY, dataSet.getScatterShapeSize() / 2f, renderPaint);
    }
}
