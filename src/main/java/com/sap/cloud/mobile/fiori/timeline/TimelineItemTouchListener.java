/*
 * Watches a RecyclerView's touch stream with a GestureDetector and maps gestures to the row under
 * the finger. A single tap on a TimelineCellView counts as a card click when it lands inside the
 * row's card and as a row click otherwise. A long press becomes a long click. The listener never
 * intercepts, so scrolling and child views keep their usual handling.
 */
package com.sap.cloud.mobile.fiori.timeline;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.cloud.mobile.fiori.common.FioriItemClickListener;
import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView;

/** Turns taps on a timeline's rows into clicks: a card click when the card was hit, otherwise a row click; and long clicks. */
public class TimelineItemTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Extends the shared item listener, whose onClick and onLongClick receive row taps and long
     * presses, with a callback for taps on the card.
     */
    public interface TimelineItemClickListener extends FioriItemClickListener {
        void onCardClick(View view, int position);
    }

    private final RecyclerView mRecyclerView;
    private final TimelineItemClickListener mListener;
    private final GestureDetector mDetector;

    public TimelineItemTouchListener(RecyclerView recyclerView, TimelineItemClickListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
        mDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // The event's x and y are relative to the RecyclerView, which is the frame
                // findChildViewUnder expects.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null || mListener == null) return false;
                // May be RecyclerView.NO_POSITION (-1) while the row is being removed or after the
                // data changed since the last layout; the value is passed on as is.
                int position = mRecyclerView.getChildAdapterPosition(child);
                if (child instanceof TimelineCellView && hits(((TimelineCellView) child).getCardView(), e)) {
                    mListener.onCardClick(child, position);
                } else {
                    mListener.onClick(child, position);
                }
                // Returning true only marks the tap as handled for the detector; the RecyclerView
                // still gets the event because onInterceptTouchEvent returns false.
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) mListener.onLongClick(child, mRecyclerView.getChildAdapterPosition(child));
            }
        });
    }

    private static boolean hits(View view, MotionEvent e) {
        Rect rect = new Rect();
        // Compares the card's visible rectangle in global coordinates with the tap's raw position,
        // not with the row-relative x and y; only the part of the card that is on screen counts.
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Every event goes to the detector so it can follow down, up and long-press timing;
        // returning false leaves the event to the RecyclerView.
        mDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
