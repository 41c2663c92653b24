package com.sap.cloud.mobile.fiori.timeline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list of timeline cells (its adapter is a {@link TimelineCellProvider}). */
public class TimelineView extends RecyclerView {
    private TimelineItemTouchListener mTouchListener;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Reports row, card and long clicks to the listener (null stops reporting). */
    public void setClickListener(TimelineItemTouchListener.TimelineItemClickListener listener) {
        if (mTouchListener != null) removeOnItemTouchListener(mTouchListener);
        mTouchListener = listener == null ? null : new TimelineItemTouchListener(this, listener);
        if (mTouchListener != null) addOnItemTouchListener(mTouchListener);
    }
}
