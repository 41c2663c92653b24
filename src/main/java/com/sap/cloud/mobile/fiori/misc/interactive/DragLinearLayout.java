package com.sap.cloud.mobile.fiori.misc.interactive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout whose drag views can be moved to another place by dragging their
 * handle; each step past a neighbour swaps the two and is reported to the swap listener.
 */
public class DragLinearLayout extends LinearLayout {

    /** Told when a dragged view changed places with another. */
    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener mSwapListener;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        mSwapListener = listener;
    }

    /** Adds a child that is dragged by the given handle (a view inside it). */
    @SuppressLint("ClickableViewAccessibility")
    public void addDragView(final View child, View dragHandle) {
        addView(child);
        dragHandle.setOnTouchListener(new OnTouchListener() {
            private float mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getRawY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dy = event.getRawY() - mLastY;
                        int index = indexOfChild(child);
                        if (dy > child.getHeight() / 2f && index < getChildCount() - 1) {
                            swap(index, index + 1);
                            mLastY += child.getHeight();
                        } else if (-dy > child.getHeight() / 2f && index > 0) {
                            swap(index, index - 1);
                            mLastY -= child.getHeight();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void swap(int from, int to) {
        View moved = getChildAt(from);
        View other = getChildAt(to);
        removeViewAt(to);
        addView(other, from);
        if (mSwapListener != null) mSwapListener.onSwap(moved, from, other, to);
    }
}
