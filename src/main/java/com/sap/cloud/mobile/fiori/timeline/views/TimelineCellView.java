/*
 * Builds a timeline row in code from three horizontal parts: a 72 dp timestamp column, a 24 dp
 * NodeView that draws the vertical line and the state node, and a card that takes the remaining
 * width. setCellData copies texts, formatted dates and state from a TimelineCellData, and an empty
 * text collapses its view. NodeView is an inner class that reads the outer mState each time it
 * draws, so setCellData invalidates it after changing the state.
 */
package com.sap.cloud.mobile.fiori.timeline.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.timeline.TimelineCellData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A timeline row: the timestamp (month over the formatted time, or over the day of month for a DATE
 * timestamp), a node on the vertical line whose look follows the state, and a card with headline,
 * description and attribute.
 */
public class TimelineCellView extends LinearLayout {
    /**
     * Only START, END and DONE get their own node drawing, and START and END also cut the line;
     * every other state shares the outlined node.
     */
    public enum TimelineCellState {
        START, UPCOMING, OPEN, END, DONE, NOT_SPECIFIED
    }

    public enum TimelineCellTimestampType {
        TIME, DATE
    }

    private final TextView mMonthView;
    private final TextView mTimeView;
    private final NodeView mNodeView;
    private final LinearLayout mCard;
    private final TextView mHeadlineView;
    private final TextView mDescriptionView;
    private final TextView mAttributeView;
    /**
     * The due date as given, not its formatted text.
     */
    private Date mStartDate;
    private TimelineCellState mState = TimelineCellState.NOT_SPECIFIED;

    public TimelineCellView(Context context) {
        this(context, null);
    }

    public TimelineCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 8 dp in pixels; the row's paddings and margins are multiples of it, e.g. the card's side
        // padding is 16 dp.
        int pad = dp(8);
        LinearLayout stamp = new LinearLayout(context);
        stamp.setOrientation(VERTICAL);
        stamp.setGravity(Gravity.END);
        mMonthView = new AppCompatTextView(context);
        mTimeView = new AppCompatTextView(context);
        mTimeView.setGravity(Gravity.END);
        stamp.addView(mMonthView);
        stamp.addView(mTimeView);
        stamp.setPadding(pad, pad, pad, pad);
        // A fixed width keeps the timestamp column, and with it the line, at the same x in every
        // row.
        addView(stamp, new LayoutParams(dp(72), LayoutParams.WRAP_CONTENT));
        mNodeView = new NodeView(context);
        // MATCH_PARENT height lets the line run the full height of the row, so the lines of
        // neighbouring rows join.
        addView(mNodeView, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT));
        mCard = new LinearLayout(context);
        mCard.setOrientation(VERTICAL);
        mCard.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(8));
        // The stroke width is 1 pixel, not 1 dp.
        card.setStroke(1, 0xFFD9D9D9);
        mCard.setBackground(card);
        mHeadlineView = new AppCompatTextView(context);
        mHeadlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mDescriptionView = new AppCompatTextView(context);
        mAttributeView = new AppCompatTextView(context);
        mCard.addView(mHeadlineView);
        mCard.addView(mDescriptionView);
        mCard.addView(mAttributeView);
        // Width 0 with weight 1 gives the card all the width left after the 72 dp and 24 dp
        // columns.
        LayoutParams cardParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        cardParams.setMargins(pad, pad, pad, pad);
        addView(mCard, cardParams);
    }

    private int dp(float value) {
        // The cast truncates: 6 dp at density 2.625 is 15.75, which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view with GONE, so the card closes the gap instead of
        // showing a blank line.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Shows the cell's data. */
    public void setCellData(TimelineCellData data) {
        mStartDate = data.getDueDate();
        mState = data.getState();
        show(mHeadlineView, data.getHeadline());
        show(mDescriptionView, data.getDescription());
        show(mAttributeView, data.getAttribute());
        Date date = data.getDueDate();
        // For 5 March at 14:05 with the default patterns in an English locale, the month line
        // shows "Mar" and the time line "14:05" or "02:05 PM", or "05" when the type is DATE. A
        // null date hides both lines.
        show(mMonthView, date == null ? null : new SimpleDateFormat(data.getMonthFormat(), Locale.getDefault()).format(date));
        show(mTimeView, date == null ? null : new SimpleDateFormat(data.getTimestampType() == TimelineCellTimestampType.DATE ? "dd" : data.getTimeFormat(), Locale.getDefault()).format(date));
        // NodeView draws from mState and nothing else tells it the state changed; without this
        // call a recycled row could keep showing the old node.
        mNodeView.invalidate();
    }

    public Date getStartDate() { return mStartDate; }
    /**
     * These read back the displayed text, so a field that was hidden returns an empty string.
     */
    public String getHeadline() { return mHeadlineView.getText().toString(); }
    public String getDescription() { return mDescriptionView.getText().toString(); }
    public String getAttribute() { return mAttributeView.getText().toString(); }
    public TimelineCellState getState() { return mState; }

    /** The card part of the row (taps on it are card clicks). */
    public View getCardView() { return mCard; }

    /** The line through the row with the state's node on it. */
    private class NodeView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        NodeView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The node is centred across the view, with its centre 20 dp from the top and a 6 dp
            // radius, so it spans 14 dp to 26 dp.
            float cx = getWidth() / 2f;
            float cy = dp(20);
            float r = dp(6);
            // The style is reset on every draw because the default case leaves the shared paint in
            // STROKE.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF89919A);
            mPaint.setStrokeWidth(dp(2));
            // Both segments stop at the node's edge; START has no segment above and END none
            // below, so the line begins and ends at those nodes.
            if (mState != TimelineCellState.START) canvas.drawLine(cx, 0, cx, cy - r, mPaint);
            if (mState != TimelineCellState.END) canvas.drawLine(cx, cy + r, cx, getHeight(), mPaint);
            switch (mState) {
                case DONE:
                    mPaint.setColor(0xFF256F3A);
                    canvas.drawCircle(cx, cy, r, mPaint);
                    break;
                case START:
                case END:
                    mPaint.setColor(0xFF0A6ED1);
                    canvas.drawCircle(cx, cy, r, mPaint);
                    break;
                // UPCOMING, OPEN and NOT_SPECIFIED get a gray ring drawn with the 2 dp stroke
                // width.
                default:
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cx, cy, r, mPaint);
                    break;
            }
        }
    }
}
