/*
 * Lays out a horizontal LinearLayout with one child view per column: setColumnTypes rebuilds the
 * children and setColumnWidths stores the widths, and both end in applyWidths, so the two setters
 * can be called in either order. setContents then writes values into the existing children by
 * position, and getColumn hands a child to callers that style it.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A table row of columns, each a TextView or an ImageView as the column types say. Widths above 1
 * are dp, widths up to 1 are shares of the space left.
 */
public class GridTableRow extends LinearLayout {
    private Class<?>[] mTypes = new Class<?>[0];
    private float[] mWidths = new float[0];

    public GridTableRow(Context context) {
        this(context, null);
    }

    public GridTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setColumnTypes(Class<?>... types) {
        mTypes = types;
        removeAllViews();
        for (Class<?> type : types) {
            View column;
            // Only ImageView and its subclasses get an image view; every other type becomes a
            // single-line text view.
            if (ImageView.class.isAssignableFrom(type)) {
                column = new ImageView(getContext());
            } else {
                TextView text = new AppCompatTextView(getContext());
                text.setSingleLine(true);
                column = text;
            }
            addView(column);
        }
        applyWidths();
    }

    public void setColumnWidths(float... widths) {
        mWidths = widths;
        applyWidths();
    }

    /**
     * A width above 1 is a fixed size in dp converted to pixels; anything else is a weight on a
     * zero base width, so the column takes that share of the space the fixed columns leave, and
     * columns without a width get weight 1. Example: widths {80, 1, 2} give the first column 80 dp
     * and split the remaining space one third to the second column and two thirds to the third.
     */
    private void applyWidths() {
        for (int i = 0; i < getChildCount(); i++) {
            float width = i < mWidths.length ? mWidths[i] : 1f;
            LayoutParams params;
            if (width > 1) {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
                params = new LayoutParams(px, LayoutParams.WRAP_CONTENT);
            } else {
                params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, width);
            }
            getChildAt(i).setLayoutParams(params);
        }
    }

    public View getColumn(int index) {
        // Out-of-range indices give null instead of throwing.
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /** Puts each content (text or drawable) into its column. */
    public void setContents(Object... contents) {
        // Contents beyond the column count are ignored, and columns beyond the contents keep their
        // old values. An image column takes only a Drawable and is cleared by anything else; a
        // text column shows the content's toString.
        for (int i = 0; i < contents.length && i < getChildCount(); i++) {
            View column = getChildAt(i);
            Object content = contents[i];
            if (column instanceof ImageView) {
                ((ImageView) column).setImageDrawable(content instanceof Drawable ? (Drawable) content : null);
            } else if (column instanceof TextView) {
                ((TextView) column).setText(content == null ? null : content.toString());
            }
        }
    }

    /**
     * Shadows LinearLayout.LayoutParams inside this class, so applyWidths builds plain linear
     * params.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }
    }
}
