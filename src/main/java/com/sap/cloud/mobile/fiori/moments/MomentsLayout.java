/*
 * Draws a vertical block of an optional drawable, a bold headline and a plain subheadline, centred
 * both ways within a width and height set beforehand. It is not a View: callers configure it
 * through the setters, call setDimensions before drawData because both sizes start at zero, and
 * then pass their Canvas to drawData on each draw. Both text paints are derived from the paint
 * given to the constructor and are centre-aligned, so each text is drawn around the horizontal
 * middle.
 */
package com.sap.cloud.mobile.fiori.moments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Draws an illustration with a headline and a subheadline, centred in the given area, e.g. in
 * place of a chart that has no data.
 */
public class MomentsLayout {
    private final Context mContext;
    private final Paint mHeadlinePaint;
    private final Paint mSubheadlinePaint;
    private Drawable mImage;
    private String mHeadline;
    private String mSubheadline;
    private int mWidth;
    private int mHeight;

    public MomentsLayout(Context context, Paint paint) {
        mContext = context;
        // Each paint is a copy of the one passed in, so the bold and centre-align settings made
        // here leave the caller's paint unchanged.
        mHeadlinePaint = new Paint(paint);
        mHeadlinePaint.setTextAlign(Paint.Align.CENTER);
        mHeadlinePaint.setFakeBoldText(true);
        mSubheadlinePaint = new Paint(paint);
        mSubheadlinePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHeadline(String headline) {
        mHeadline = headline;
    }

    public void setSubheadline(String subheadline) {
        mSubheadline = subheadline;
    }

    public void setTypeFace(Typeface typeface) {
        mHeadlinePaint.setTypeface(typeface);
        mSubheadlinePaint.setTypeface(typeface);
    }

    public void setImage(int resId) {
        mImage = AppCompatResources.getDrawable(mContext, resId);
    }

    public void setDimensions(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** Image on top, then the headline and the subheadline, the whole block centred. */
    public void drawData(Canvas canvas) {
        float lineHeight = mHeadlinePaint.getFontSpacing();
        // The image is square, sized to the smaller of half the shorter side and its intrinsic
        // height, or half the height when that height is unknown; e.g. a 400x300 area and an
        // 80px-tall drawable give min(150, 80) = 80.
        int imageSize = mImage == null ? 0 : (int) Math.min(Math.min(mWidth, mHeight) / 2f, mImage.getIntrinsicHeight() > 0 ? mImage.getIntrinsicHeight() : mHeight / 2f);
        float blockHeight = imageSize + (TextUtils.isEmpty(mHeadline) ? 0 : lineHeight) + (TextUtils.isEmpty(mSubheadline) ? 0 : mSubheadlinePaint.getFontSpacing());
        // This is the top of the block, with equal gaps above and below it; if the block is taller
        // than the area, y goes negative and the block overflows at both edges.
        float y = (mHeight - blockHeight) / 2f;
        float cx = mWidth / 2f;
        if (mImage != null && imageSize > 0) {
            mImage.setBounds((int) (cx - imageSize / 2f), (int) y, (int) (cx + imageSize / 2f), (int) y + imageSize);
            mImage.draw(canvas);
            y += imageSize;
        }
        if (!TextUtils.isEmpty(mHeadline)) {
            // drawText takes a baseline, so y is advanced by a full line before drawing to keep
            // the text below what was drawn above it.
            y += lineHeight;
            canvas.drawText(mHeadline, cx, y, mHeadlinePaint);
        }
        if (!TextUtils.isEmpty(mSubheadline)) {
            y += mSubheadlinePaint.getFontSpacing();
            canvas.drawText(mSubheadline, cx, y, mSubheadlinePaint);
        }
    }
}
