/*
 * Draws a light gray line, at least one density-independent pixel high, between form sections.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A thin line between form sections. */
public class SeparatorFormCell extends View {
    public SeparatorFormCell(Context context) {
        this(context, null);
    }

    public SeparatorFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        // One dp in pixels, truncated; at density 2.0 this is 2 px, at 1.5 it is 1 px.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }
}
