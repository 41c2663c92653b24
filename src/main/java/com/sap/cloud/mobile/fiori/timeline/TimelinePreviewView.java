/*
 * Vertical layout with a title, a nested vertical column of cell views and a button, all built in
 * code and visible by default. Unlike TimelineView it does not recycle views: setCellList creates
 * one TimelineCellView for each data item and adds them all at once.
 */
package com.sap.cloud.mobile.fiori.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView;

import java.util.List;

/** A short, non-scrolling timeline: an optional title, the cells, and an optional "see all" button. */
public class TimelinePreviewView extends LinearLayout {
    private final TextView mTitle;
    private final LinearLayout mCells;
    private final Button mButton;

    public TimelinePreviewView(Context context) {
        this(context, null);
    }

    public TimelinePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new AppCompatTextView(context);
        mTitle.setText("Timeline");
        mCells = new LinearLayout(context);
        mCells.setOrientation(VERTICAL);
        mButton = new Button(context);
        mButton.setText("See All");
        // The order of adding puts the title on top, the cells in the middle and the button at the
        // bottom; the show setters only toggle visibility and never change this order.
        addView(mTitle);
        addView(mCells);
        addView(mButton);
    }

    public void setShowTitle(boolean show) {
        mTitle.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowButton(boolean show) {
        mButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCellList(Context context, List<TimelineCellData> cells) {
        // Old cells are removed first, so repeated calls replace the cells instead of appending;
        // an empty list leaves only the title and the button.
        mCells.removeAllViews();
        for (TimelineCellData data : cells) {
            TimelineCellView view = new TimelineCellView(context);
            view.setCellData(data);
            mCells.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
