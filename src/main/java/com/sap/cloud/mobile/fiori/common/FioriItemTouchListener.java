/*
 * Feeds touch events that land on a RecyclerView child into a GestureDetector. A completed tap is
 * reported as onClick and a long press as onLongClick, each with the child and its adapter
 * position. The listener only observes: intercept always returns false, so the RecyclerView keeps
 * scrolling and dispatching as usual.
 */
package com.sap.cloud.mobile.fiori.common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Turns taps and long presses on the items of a RecyclerView into {@link FioriItemClickListener} calls. */
public class FioriItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector mDetector;
    private final RecyclerView mRecyclerView;
    private final FioriItemClickListener mListener;

    public FioriItemTouchListener(RecyclerView recyclerView, FioriItemClickListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
        mDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Returning true on tap-up makes the detector's onTouchEvent true inside
                // onInterceptTouchEvent, which is what fires onClick.
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) mListener.onLongClick(child, mRecyclerView.getChildAdapterPosition(child));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector sees an event only when it falls on a child and a listener is set, because
        // the earlier checks short-circuit. The position passed can be RecyclerView.NO_POSITION.
        if (child != null && mListener != null && mDetector.onTouchEvent(e)) {
            mListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
