package com.sap.cloud.mobile.fiori.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The progress indicator of the fiori views: an indeterminate spinner unless the layout asks for a bar. */
public class FioriProgressBar extends ProgressBar {
    public FioriProgressBar(Context context) {
        this(context, null);
    }

    public FioriProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public FioriProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
