/*
 * Captures a handwritten signature on an inner SignaturePad, laid out by ConstraintLayout below a
 * key and a cancel button, with an X mark, underline and date watermark over the pad's lower part
 * and a footer below. Touch moves become short quadratic path segments, each kept with a stroke
 * width that shrinks as pen speed rises. The end of a stroke and clearing both call onPadSigned,
 * which hands getValue to the cell listener. getValue renders the strokes onto the pad color and,
 * by BitmapMode, copies the underline, X mark and watermark onto the bitmap at their on-screen
 * offsets from the pad.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sap.cloud.mobile.fiori.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A pad to sign on with a key and cancel button above it and a footer below. Above the underline
 * the pad shows an "X" mark, and below it a watermark with the title and the date. The value is
 * the signature as a {@link SignatureInfo}, drawn as the {@link BitmapMode} says.
 */
public class SignatureCaptureFormCell extends ConstraintLayout implements FormCell<SignatureInfo> {

    /** What the value bitmap holds besides the strokes. */
    public enum BitmapMode { REGULAR, REGULAR_WITH_WATERMARK, REGULAR_WITH_WATERMARK_XMARK_UNDERLINE }

    /** Told when the user starts signing, has signed, or the pad was cleared. */
    public static class OnSignedListener {
        /**
         * Empty defaults, so a subclass overrides only the calls it needs.
         */
        public void onStartSigning() {
        }

        public void onSigned() {
        }

        public void onClear() {
        }
    }

    /** The surface the strokes are drawn on. */
    public class SignaturePad extends View {
        /**
         * Segment being built; each move closes it into mSegments and starts the next one at a
         * midpoint.
         */
        private final Path mPath = new Path();
        /**
         * Finished segments with their stroke widths; onDraw and strokes replay them in order.
         */
        private final List<Pair<Path, Float>> mSegments = new ArrayList<>();
        private final Paint mPenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mLastX, mLastY, mLastWidth;
        private long mLastTime;
        /**
         * Width bounds in pixels; at each move the width is max(min, max / (velocity + 1)).
         */
        private float mMaxWidth = 7f;
        private float mMinWidth = 2f;
        /**
         * Share of the newest velocity against the previous one; 0.9 keeps 90 percent of the
         * latest reading.
         */
        private float mVelocityFilterWeight = 0.9f;
        private float mLastVelocity;
        /**
         * Bitmap given through restore, stretched under the strokes.
         */
        private Bitmap mRestored;
        private OnSignedListener mListener;
        /**
         * True after a stroke ends or a non-null bitmap is restored; clear resets it.
         */
        private boolean mSigned;

        SignaturePad(Context context) {
            super(context);
            mPenPaint.setStyle(Paint.Style.STROKE);
            mPenPaint.setStrokeCap(Paint.Cap.ROUND);
            mPenPaint.setStrokeJoin(Paint.Join.ROUND);
            mPenPaint.setColor(Color.BLACK);
            mPenPaint.setStrokeWidth(mMaxWidth);
        }

        public void setOnSignedListener(OnSignedListener listener) {
            mListener = listener;
        }

        public boolean isSigned() {
            return mSigned;
        }

        /**
         * Drops the strokes and the restored bitmap, then tells the listener and the cell; the
         * cell then reports an unsigned value.
         */
        void clear() {
            mPath.reset();
            mSegments.clear();
            mRestored = null;
            mSigned = false;
            invalidate();
            if (mListener != null) mListener.onClear();
            onPadSigned();
        }

        /**
         * Replaces the strokes with the bitmap; unlike clear it notifies nobody, and a null bitmap
         * leaves the pad unsigned.
         */
        void restore(Bitmap bitmap) {
            mPath.reset();
            mSegments.clear();
            mRestored = bitmap;
            mSigned = bitmap != null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Scaled to the pad's current size, whatever the bitmap's own size.
            if (mRestored != null) canvas.drawBitmap(mRestored, null, new Rect(0, 0, getWidth(), getHeight()), null);
            drawSegments(canvas);
        }

        /** Keeps the segment in mPath with the width it was drawn with and starts the next one at (x, y). */
        private void addSegment(float x, float y) {
            // Copies mPath, because it is reset and reused right after.
            mSegments.add(new Pair<>(new Path(mPath), mLastWidth));
            mPath.reset();
            mPath.moveTo(x, y);
        }

        private void drawSegments(Canvas canvas) {
            for (Pair<Path, Float> segment : mSegments) {
                mPenPaint.setStrokeWidth(segment.second);
                canvas.drawPath(segment.first, mPenPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns false when disabled or read-only, so the touch goes to other views.
            if (!isEnabled() || !mEditable) return false;
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps a scrolling parent from taking the gesture mid-stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mPath.moveTo(x, y);
                    mLastX = x;
                    mLastY = y;
                    mLastTime = event.getEventTime();
                    mLastVelocity = 0;
                    // A stroke starts at the middle width, (2 + 7) / 2 = 4.5 with the defaults.
                    mLastWidth = (mMinWidth + mMaxWidth) / 2;
                    if (mListener != null) mListener.onStartSigning();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // At least 1 ms, so two events with one timestamp don't divide by zero.
                    long dt = Math.max(1, event.getEventTime() - mLastTime);
                    float velocity = (float) Math.hypot(x - mLastX, y - mLastY) / dt;
                    // Example: 10 px in 5 ms gives 2 px/ms, smoothed against a previous 0 to 0.9 *
                    // 2 + 0.1 * 0 = 1.8, so the width becomes max(2, 7 / 2.8) = 2.5.
                    velocity = mVelocityFilterWeight * velocity + (1 - mVelocityFilterWeight) * mLastVelocity;
                    mLastWidth = Math.max(mMinWidth, mMaxWidth / (velocity + 1));
                    // Curves through the last point to the midpoint; the next segment starts at
                    // that midpoint, so segments join smoothly.
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    addSegment((x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    mLastTime = event.getEventTime();
                    mLastVelocity = velocity;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    // The tail from the last midpoint to the lift point keeps the last width.
                    mPath.lineTo(x, y);
                    addSegment(x, y);
                    mSigned = true;
                    invalidate();
                    // The cell listener gets the value before the pad listener's onSigned runs.
                    onPadSigned();
                    if (mListener != null) mListener.onSigned();
                    return true;
                default:
                    return false;
            }
        }

        Bitmap strokes(boolean transparent) {
            // At least 1x1, because createBitmap rejects a zero size, as before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Transparent mode skips the fill, so only the strokes and any restored bitmap are
            // opaque.
            if (!transparent) canvas.drawColor(mPadColor);
            if (mRestored != null) canvas.drawBitmap(mRestored, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            drawSegments(canvas);
            return bitmap;
        }
    }

    protected final SignaturePad mSignaturePad;
    protected final TextView mHeaderText;
    protected final Button mCancelButton;
    protected final LinearLayout mFooter;
    protected final View mUnderline;
    protected final TextView mXmarkText;
    protected final TextView mWatermarkDateText;
    /**
     * Shared with SignaturePad, whose touch handling checks it.
     */
    protected boolean mEditable = true;
    /**
     * Fill for the value bitmap; setBackgroundColor keeps it the same as the background.
     */
    private int mPadColor = Color.WHITE;
    /**
     * Formats the watermark date; null gives no date.
     */
    private DateFormat mDateTimeFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private String mWatermarkTitle;
    private BitmapMode mBitmapMode = BitmapMode.REGULAR;
    private boolean mXmarkEnabled = true;
    private boolean mUnderlineEnabled = true;
    /**
     * Underline height in pixels.
     */
    private int mUnderlineHeight = 3;
    /**
     * Margin around the pad and the key line, first taken from a dimension resource.
     */
    private int mHorizontalMargin;
    @SuppressWarnings("rawtypes")
    private CellValueChangeListener mListener;

    public SignatureCaptureFormCell(Context context) {
        this(context, null);
    }

    public SignatureCaptureFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalMargin = (int) getResources().getDimension(R.dimen.signature_capture_formcell_padding);
        mHeaderText = new TextView(context);
        mHeaderText.setId(generateViewId());
        mHeaderText.setTextAppearance(R.style.TextAppearance_Fiori_Formcell_FormCellKey);
        mCancelButton = new Button(context);
        mCancelButton.setId(generateViewId());
        mCancelButton.setText(android.R.string.cancel);
        mCancelButton.setOnClickListener(v -> clearSignature());
        mSignaturePad = new SignaturePad(context);
        mSignaturePad.setId(generateViewId());
        mXmarkText = new TextView(context);
        mXmarkText.setId(generateViewId());
        mXmarkText.setText("X");
        mUnderline = new View(context);
        mUnderline.setId(generateViewId());
        mUnderline.setBackgroundColor(Color.GRAY);
        mWatermarkDateText = new TextView(context);
        mWatermarkDateText.setId(generateViewId());
        mFooter = new LinearLayout(context);
        mFooter.setId(generateViewId());
        addView(mHeaderText, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
        addView(mCancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width stretches the pad between its constraints; its height comes from a dimension
        // resource.
        addView(mSignaturePad, new LayoutParams(0, (int) getResources().getDimension(R.dimen.signature_capture_formcell_minimum_height)));
        addView(mXmarkText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mUnderline, new LayoutParams(0, mUnderlineHeight));
        addView(mWatermarkDateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
        addView(mFooter, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        int p = mHorizontalMargin;
        set.connect(mHeaderText.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, p);
        set.connect(mHeaderText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, p);
        set.connect(mHeaderText.getId(), ConstraintSet.END, mCancelButton.getId(), ConstraintSet.START, p);
        set.connect(mCancelButton.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(mCancelButton.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, p);
        set.connect(mSignaturePad.getId(), ConstraintSet.TOP, mHeaderText.getId(), ConstraintSet.BOTTOM, p);
        set.connect(mSignaturePad.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, p);
        set.connect(mSignaturePad.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, p);
        // The underline sits 2 × margin above the pad's bottom, inset by the margin on both sides;
        // the X mark and watermark hang off it and move with it.
        set.connect(mUnderline.getId(), ConstraintSet.BOTTOM, mSignaturePad.getId(), ConstraintSet.BOTTOM, p * 2);
        set.connect(mUnderline.getId(), ConstraintSet.START, mSignaturePad.getId(), ConstraintSet.START, p);
        set.connect(mUnderline.getId(), ConstraintSet.END, mSignaturePad.getId(), ConstraintSet.END, p);
        set.connect(mXmarkText.getId(), ConstraintSet.BOTTOM, mUnderline.getId(), ConstraintSet.TOP, 0);
        set.connect(mXmarkText.getId(), ConstraintSet.START, mUnderline.getId(), ConstraintSet.START, 0);
        set.connect(mWatermarkDateText.getId(), ConstraintSet.TOP, mUnderline.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(mWatermarkDateText.getId(), ConstraintSet.START, mUnderline.getId(), ConstraintSet.START, 0);
        set.connect(mWatermarkDateText.getId(), ConstraintSet.END, mUnderline.getId(), ConstraintSet.END, 0);
        // The footer follows the pad directly, full width.
        set.connect(mFooter.getId(), ConstraintSet.TOP, mSignaturePad.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(mFooter.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(mFooter.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(this);
        // Fills the watermark now, so it shows a date even if no title is ever set.
        updateWatermark();
    }

    @SuppressWarnings("unchecked")
    void onPadSigned() {
        // Sends the whole current value; after clear this is an unsigned SignatureInfo with no
        // bitmap.
        if (mListener != null) mListener.cellChangeHandler(getValue());
    }

    public boolean isKeyEnabled() {
        // Reads visibility, so setKeyEnabled holds the only state.
        return mHeaderText.getVisibility() == VISIBLE;
    }

    public void setKeyEnabled(boolean keyEnabled) {
        mHeaderText.setVisibility(keyEnabled ? VISIBLE : GONE);
        adjustMargins();
    }

    public boolean isCancelButtonEnabled() {
        return mCancelButton.getVisibility() == VISIBLE;
    }

    public void setCancelButtonEnabled(boolean cancelButtonEnabled) {
        mCancelButton.setVisibility(cancelButtonEnabled ? VISIBLE : GONE);
        adjustMargins();
    }

    public void setFooterEnabled(boolean footerEnabled) {
        mFooter.setVisibility(footerEnabled ? VISIBLE : GONE);
        adjustMargins();
    }

    public LinearLayout getFooter() {
        return mFooter;
    }

    /** Hangs the pad below the key line when the key or cancel button shows, else at the top. */
    protected void adjustMargins() {
        // Starts from the current constraints, so only the pad's top, start and end change.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        if (isKeyEnabled() || isCancelButtonEnabled()) {
            set.connect(mSignaturePad.getId(), ConstraintSet.TOP, mHeaderText.getId(), ConstraintSet.BOTTOM, mHorizontalMargin);
        } else {
            set.connect(mSignaturePad.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, mHorizontalMargin);
        }
        set.connect(mSignaturePad.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, mHorizontalMargin);
        set.connect(mSignaturePad.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, mHorizontalMargin);
        set.applyTo(this);
    }

    public void setHorizontalMargin(int margin) {
        mHorizontalMargin = margin;
        adjustMargins();
    }

    public void setSignatureBitmap(Bitmap bitmap) {
        // Doesn't notify the cell listener.
        mSignaturePad.restore(bitmap);
    }

    public void clearSignature() {
        mSignaturePad.clear();
    }

    public boolean isSigned() {
        return mSignaturePad.isSigned();
    }

    /** The strokes alone on a transparent background, cut to the signed area when trimming. */
    public Bitmap getTransparentSignatureBitmap(boolean trimBlankSpace) {
        // Null when nothing is signed.
        if (!isSigned()) return null;
        Bitmap bitmap = mSignaturePad.strokes(true);
        if (!trimBlankSpace) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Bounds start inverted, so the first opaque pixel sets all four.
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Any non-zero alpha counts as ink, anti-aliased edges included.
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // maxX stays -1 when no pixel is opaque, and then the whole bitmap is returned.
        if (maxX < 0) return bitmap;
        // Example: on a 100×50 bitmap with ink from x 10 to 20 and y 5 to 8 this cuts an 11×4
        // bitmap at (10, 5).
        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    @Override
    public SignatureInfo getValue() {
        // An unsigned pad gives a SignatureInfo with no bitmap.
        if (!isSigned()) return new SignatureInfo(null, false);
        Bitmap bitmap = mSignaturePad.strokes(false);
        if (mBitmapMode != BitmapMode.REGULAR) {
            Canvas canvas = new Canvas(bitmap);
            int[] pad = new int[2], view = new int[2];
            // Overlay positions are taken relative to the pad in window coordinates, so each lands
            // where it appears on screen.
            mSignaturePad.getLocationInWindow(pad);
            // Only the fullest mode adds the underline and X mark; both watermark modes add the
            // date text.
            if (mBitmapMode == BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE) {
                drawChild(canvas, mUnderline, pad);
                drawChild(canvas, mXmarkText, pad);
            }
            drawChild(canvas, mWatermarkDateText, pad);
        }
        return new SignatureInfo(bitmap, true);
    }

    private void drawChild(Canvas canvas, View child, int[] padLocation) {
        // Hidden or not yet laid out views are left off; an underline turned off by
        // setUnderlineEnabled is INVISIBLE and so is skipped.
        if (child.getVisibility() != VISIBLE || child.getWidth() == 0) return;
        int[] loc = new int[2];
        child.getLocationInWindow(loc);
        canvas.save();
        // Example: a pad at (16, 100) and an underline at (32, 260) in the window draw the
        // underline at (16, 160) in the bitmap.
        canvas.translate(loc[0] - padLocation[0], loc[1] - padLocation[1]);
        child.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setValue(SignatureInfo value) {
        // A null value or bitmap clears the strokes and leaves the pad unsigned, without
        // notifying.
        setSignatureBitmap(value == null ? null : value.getBitmap());
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        // The pad refuses touches when disabled or when mEditable is false.
        mSignaturePad.setEnabled(editable);
    }

    @Override
    public int getCellType() {
        return WidgetType.SIGNATURE_CAPTURE_CELL.ordinal();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public CellValueChangeListener getCellValueChangeListener() {
        return mListener;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setCellValueChangeListener(CellValueChangeListener listener) {
        mListener = listener;
    }

    public void setDateTimeFormatter(DateFormat formatter) {
        mDateTimeFormatter = formatter;
        updateWatermark();
    }

    public boolean isXmarkEnabled() {
        return mXmarkEnabled;
    }

    public void setXmarkEnabled(boolean enabled) {
        mXmarkEnabled = enabled;
        // GONE is used because no view is anchored to the X mark.
        mXmarkText.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isUnderlineEnabled() {
        return mUnderlineEnabled;
    }

    public void setUnderlineEnabled(boolean enabled) {
        mUnderlineEnabled = enabled;
        // INVISIBLE keeps the underline's space, so the X mark and watermark anchored to it stay
        // put.
        mUnderline.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public void setUnderlineColor(int color) {
        mUnderline.setBackgroundColor(color);
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        // Relies on the layout params the constructor's addView set.
        mUnderline.getLayoutParams().height = height;
        mUnderline.requestLayout();
    }

    public void setMaxLines(int maxLines) {
        mWatermarkDateText.setMaxLines(maxLines);
    }

    public String getWatermarkTitle() {
        return mWatermarkTitle;
    }

    public void setWatermarkTitle(String title) {
        mWatermarkTitle = title;
        updateWatermark();
    }

    private void updateWatermark() {
        // The date is taken when the watermark is updated, not when the value is read.
        String date = mDateTimeFormatter == null ? "" : mDateTimeFormatter.format(new Date());
        // Title and date are joined by one space; a null or empty title shows the date alone.
        mWatermarkDateText.setText(mWatermarkTitle == null || mWatermarkTitle.isEmpty() ? date : mWatermarkTitle + " " + date);
    }

    public void setBitmapMode(BitmapMode mode) {
        // Takes effect at the next getValue; the pad on screen doesn't change.
        mBitmapMode = mode;
    }

    public void setPenColor(int color) {
        // Also recolors strokes already drawn, since every segment is replayed with this shared
        // paint.
        mSignaturePad.mPenPaint.setColor(color);
        mSignaturePad.invalidate();
    }

    public void setPenVelocityFilterWeight(float weight) {
        // A weight near 1 follows the newest speed, near 0 the previous one; it applies from the
        // next move.
        mSignaturePad.mVelocityFilterWeight = weight;
    }

    public void setPenStrokeMaximumWidth(int width) {
        mSignaturePad.mMaxWidth = width;
        // Lowers the minimum when needed so it never exceeds the maximum; e.g. a maximum of 1 sets
        // the minimum to 1.
        mSignaturePad.mMinWidth = Math.min(mSignaturePad.mMinWidth, width);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The pad color also fills the opaque value bitmap that getValue builds.
        mPadColor = color;
        super.setBackgroundColor(color);
    }
}
