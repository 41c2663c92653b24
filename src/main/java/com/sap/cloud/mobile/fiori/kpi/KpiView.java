/*
 * Measures and draws a key performance indicator straight onto the canvas, with the optional icon
 * as its only child view. Each setter stores its text, with null turned into empty, and calls
 * changed, since both the measured size and the drawing depend on it. onMeasure and onDraw follow
 * the same two layouts: a plain line of metric pieces above the label, or, with progress on, a
 * ring of fixed diameter with the line centred inside and the label centred below. getProgress
 * turns the metric texts into the share of the ring drawn in the active colour.
 */
package com.sap.cloud.mobile.fiori.kpi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sap.cloud.mobile.fiori.R;

/**
 * A key performance indicator: an optional icon, then left metric, left unit, metric and right
 * unit on one line, drawn with their own paints, and a label under them. With progress enabled the
 * values sit inside a ring that fills by left metric / metric (or metric / 100 for a % unit).
 */
public class KpiView extends FrameLayout {
    /**
     * The four line paints share the t1 theme colour and are chained left to right by draw; their
     * sizes are set in the constructor and can be changed through the getters below.
     */
    private final TextPaint mLeftMetricPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mLeftUnitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mHeadlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mRightUnitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mSubheadlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageView mDetailImageView;
    private CharSequence mLeftMetric = "";
    private CharSequence mLeftUnit = "";
    private CharSequence mMetric = "";
    private CharSequence mRightUnit = "";
    private CharSequence mLabel = "";
    private boolean mProgressEnabled;
    private int mImageOutlineShape;
    /**
     * Caps the measured width, padding included; Integer.MAX_VALUE means no cap.
     */
    private int mMaxWidth = Integer.MAX_VALUE;

    public KpiView(Context context) {
        this(context, null);
    }

    public KpiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the text and ring would not
        // appear.
        setWillNotDraw(false);
        int color = resolveColor(R.attr.sap_fiori_color_t1, Color.BLACK);
        for (TextPaint paint : new TextPaint[]{mLeftMetricPaint, mLeftUnitPaint, mHeadlinePaint, mRightUnitPaint}) {
            paint.setColor(color);
        }
        mHeadlinePaint.setTextSize(sp(36));
        mLeftMetricPaint.setTextSize(sp(36));
        mLeftUnitPaint.setTextSize(sp(20));
        mRightUnitPaint.setTextSize(sp(20));
        mSubheadlinePaint.setTextSize(sp(14));
        mSubheadlinePaint.setColor(resolveColor(R.attr.sap_fiori_color_t2, Color.DKGRAY));
        float stroke = getResources().getDimension(R.dimen.kpi_circle_stroke_width);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0x33000000);
        mActivePaint.setStyle(Paint.Style.STROKE);
        mActivePaint.setStrokeWidth(stroke);
        mActivePaint.setColor(color);
        mDetailImageView = new ImageView(context);
        mDetailImageView.setVisibility(GONE);
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        // The icon is 32dp square at the start edge and stays GONE until setIcon gets a drawable.
        addView(mDetailImageView, new LayoutParams(icon, icon, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private int resolveColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        // An attribute that points to a colour resource is read through that resource, one that
        // holds a literal colour uses its data directly, and an unresolved attribute yields the
        // fallback.
        if (getContext().getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId != 0 ? getContext().getColor(value.resourceId) : value.data;
        }
        return fallback;
    }

    private void changed() {
        // Text changes can change the size, so a layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private static CharSequence text(CharSequence value) {
        // Keeps every text field non-null, so measuring and drawing can call toString without
        // checks.
        return value == null ? "" : value;
    }

    public CharSequence getLeftMetric() { return mLeftMetric; }
    public void setLeftMetric(CharSequence value) { mLeftMetric = text(value); changed(); }
    public CharSequence getLeftUnit() { return mLeftUnit; }
    public void setLeftUnit(CharSequence value) { mLeftUnit = text(value); changed(); }
    public CharSequence getMetric() { return mMetric; }
    public void setMetric(CharSequence value) { mMetric = text(value); changed(); }
    public CharSequence getRightUnit() { return mRightUnit; }
    public void setRightUnit(CharSequence value) { mRightUnit = text(value); changed(); }
    public CharSequence getLabel() { return mLabel; }
    public void setLabel(CharSequence value) { mLabel = text(value); changed(); }

    public boolean isProgressEnabled() { return mProgressEnabled; }
    public void setProgressEnabled(boolean enabled) { mProgressEnabled = enabled; changed(); }

    public int getImageOutlineShape() { return mImageOutlineShape; }

    public void setImageOutlineShape(int shape) {
        mImageOutlineShape = shape;
        // Any nonzero shape turns on clipping of the icon to its outline; zero turns it off.
        mDetailImageView.setClipToOutline(shape != 0);
    }

    public void setIcon(Drawable drawable) {
        mDetailImageView.setImageDrawable(drawable);
        mDetailImageView.setVisibility(drawable == null ? GONE : VISIBLE);
        changed();
    }

    public ImageView getDetailImageView() { return mDetailImageView; }

    public int getMaxWidth() { return mMaxWidth; }
    public void setMaxWidth(int maxWidth) { mMaxWidth = maxWidth; changed(); }

    public TextPaint getLeftMetricPaint() { return mLeftMetricPaint; }
    public TextPaint getLeftUnitPaint() { return mLeftUnitPaint; }
    public TextPaint getHeadlinePaint() { return mHeadlinePaint; }
    public TextPaint getRightUnitPaint() { return mRightUnitPaint; }
    public TextPaint getSubheadlinePaint() { return mSubheadlinePaint; }

    /** Colour of the filled part of the progress ring. */
    public int getActivePaintColor() {
        return mActivePaint.getColor();
    }

    public void setActivePaintColor(int color) {
        mActivePaint.setColor(color);
        invalidate();
    }

    /** Share of the ring to fill, from the metrics, or -1 when they are not numbers. */
    float getProgress() {
        try {
            // With "/" as the left unit the share is left over right, e.g. "3" / "4" gives 0.75; a
            // zero metric gives infinity, drawn as a full ring, or NaN for 0/0, which draws no
            // arc.
            if (TextUtils.equals(mLeftUnit, "/")) {
                return Float.parseFloat(mLeftMetric.toString()) / Float.parseFloat(mMetric.toString());
            }
            float value = Float.parseFloat(mMetric.toString());
            // A unit containing % scales by 100, e.g. 45 % gives 0.45; otherwise values above 1
            // become 1, so 5 gives 1 and 0.3 stays 0.3. Negative values pass through and draw no
            // arc.
            return mRightUnit.toString().contains("%") ? value / 100f : value > 1 ? 1 : value;
        } catch (NumberFormatException e) {
            // Empty or non-numeric text lands here; -1 makes onDraw show the track alone.
            return -1;
        }
    }

    private float lineWidth() {
        return mLeftMetricPaint.measureText(mLeftMetric.toString()) + mLeftUnitPaint.measureText(mLeftUnit.toString())
                + mHeadlinePaint.measureText(mMetric.toString()) + mRightUnitPaint.measureText(mRightUnit.toString());
    }

    private int iconSpace() {
        return mDetailImageView.getVisibility() == VISIBLE ? mDetailImageView.getLayoutParams().width + getPaddingStart() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        float metricHeight = mHeadlinePaint.getFontSpacing();
        float labelHeight = TextUtils.isEmpty(mLabel) ? 0 : mSubheadlinePaint.getFontSpacing();
        int width;
        int height;
        if (mProgressEnabled) {
            // The ring diameter is a fixed dimension and the metric line is drawn inside it, so
            // only the label can make the view wider, and only the label line adds height below
            // the ring.
            int ring = getResources().getDimensionPixelSize(R.dimen.kpi_progress_value_max_width);
            width = Math.max(ring, (int) Math.ceil(mSubheadlinePaint.measureText(mLabel.toString())));
            height = (int) (ring + labelHeight);
        } else {
            // Example without progress: a 200px line, a 150px label and a visible 32px-wide icon
            // with 8px start padding give 200 + 40 = 240 before the horizontal padding is added.
            width = (int) Math.ceil(Math.max(lineWidth(), mSubheadlinePaint.measureText(mLabel.toString()))) + iconSpace();
            height = (int) Math.ceil(metricHeight + labelHeight);
        }
        // The max width is applied after the padding is added, and resolveSize then lets the
        // parent's measure spec override the result.
        width = Math.min(width + getPaddingLeft() + getPaddingRight(), mMaxWidth);
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + iconSpace();
        float top = getPaddingTop();
        float lineBottom;
        float x;
        if (mProgressEnabled) {
            int ring = getResources().getDimensionPixelSize(R.dimen.kpi_progress_value_max_width);
            float half = mTrackPaint.getStrokeWidth() / 2;
            float cx = getWidth() / 2f;
            // Inset by half the stroke width on each side so the stroked ring stays inside its
            // ring-sized square, centred horizontally and touching the top padding.
            RectF oval = new RectF(cx - ring / 2f + half, top + half, cx + ring / 2f - half, top + ring - half);
            canvas.drawOval(oval, mTrackPaint);
            float progress = getProgress();
            // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise; a progress of 0.75
            // sweeps 270 degrees, and values above 1 are clipped to a full circle.
            if (progress > 0) canvas.drawArc(oval, -90, 360 * Math.min(progress, 1f), false, mActivePaint);
            x = cx - lineWidth() / 2;
            // ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the headline glyphs on the ring's centre.
            lineBottom = top + ring / 2f - (mHeadlinePaint.ascent() + mHeadlinePaint.descent()) / 2;
            top += ring;
        } else {
            x = left;
            // Baseline one ascent below the top padding, so the tallest headline glyphs start at
            // the top; the smaller units share this baseline.
            lineBottom = top - mHeadlinePaint.ascent();
            top += mHeadlinePaint.getFontSpacing();
        }
        x = draw(canvas, mLeftMetric, x, lineBottom, mLeftMetricPaint);
        x = draw(canvas, mLeftUnit, x, lineBottom, mLeftUnitPaint);
        x = draw(canvas, mMetric, x, lineBottom, mHeadlinePaint);
        draw(canvas, mRightUnit, x, lineBottom, mRightUnitPaint);
        if (!TextUtils.isEmpty(mLabel)) {
            // With progress the label is centred under the ring; otherwise it lines up with the
            // start of the metric line, after any icon.
            float labelX = mProgressEnabled ? (getWidth() - mSubheadlinePaint.measureText(mLabel.toString())) / 2 : left;
            canvas.drawText(mLabel.toString(), labelX, top - mSubheadlinePaint.ascent(), mSubheadlinePaint);
        }
    }

    private static float draw(Canvas canvas, CharSequence text, float x, float baseline, TextPaint paint) {
        // Empty pieces draw nothing and leave x unchanged; otherwise x advances by the measured
        // width, so the next piece follows directly.
        if (TextUtils.isEmpty(text)) return x;
        String value = text.toString();
        canvas.drawText(value, x, baseline, paint);
        return x + paint.measureText(value);
    }
}
