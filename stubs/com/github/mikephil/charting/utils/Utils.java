/*
 * Stand-in for the chart library's Utils (MPAndroidChart is served only from JitPack): dp/px conversion
 * and text measuring used by the project's chart code.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class Utils {
    private static DisplayMetrics sMetrics;
    private static final Rect sCalcTextRect = new Rect();
    private static final Paint.FontMetrics sFontMetrics = new Paint.FontMetrics();

    private Utils() {
    }

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    private static float density() {
        // Before init, this stub falls back to the system's display metrics, whereas the library
        // logs an error and returns dp unchanged from convertDpToPixel.
        DisplayMetrics metrics = sMetrics != null ? sMetrics : android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        sCalcTextRect.set(0, 0, 0, 0);
        paint.getTextBounds(text, 0, text.length(), sCalcTextRect);
        return sCalcTextRect.height();
    }

    public static float getLineHeight(Paint paint) {
        paint.getFontMetrics(sFontMetrics);
        return sFontMetrics.descent - sFontMetrics.ascent;
    }

    public static float getLineSpacing(Paint paint) {
        paint.getFontMetrics(sFontMetrics);
        return sFontMetrics.ascent - sFontMetrics.top + sFontMetrics.bottom;
    }

    public static FSize calcTextSize(Paint paint, String text) {
        return FSize.getInstance(paint.measureText(text), calcTextHeight(paint, text));
    }

    /** Rounds up to a "nice" step: 1, 2, 5 or 10 times a power of ten. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i)) return 0;
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    public static float getNormalizedAngle(float angle) {
        while (angle < 0.f) angle += 360.f;
        return angle % 360f;
    }

    public static MPPointF getPosition(MPPointF center, float dist, float angle) {
        MPPointF p = MPPointF.getInstance(0, 0);
        p.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        p.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
        return p;
    }

    public static void drawXAxisValue(android.graphics.Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        float width = paint.measureText(text);
        float lineHeight = getLineHeight(paint);
        float drawX = x - width * anchor.x;
        float drawY = y - lineHeight * anchor.y - paint.ascent();
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        // A rotated label is only turned about (x, y) in this stub, whereas the library also moves
        // the anchor by the rotated text box.
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, drawX, drawY, paint);
            c.restore();
        } else {
            c.drawText(text, drawX, drawY, paint);
        }
        paint.setTextAlign(align);
    }
}
