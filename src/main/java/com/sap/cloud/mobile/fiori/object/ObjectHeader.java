/*
 * Builds a fixed view tree in the constructor and shows or hides its parts as setters fill them. A
 * horizontal top row holds the detail image, a weighted column of texts, an inline status column
 * and a KPI status frame; the description and a detail frame sit below it, and the stacked status
 * row sits inside the text column between the footnote and the labels. Text views start hidden and
 * appear only when given non-empty text. Statuses are kept in arrays and rebuilt into their rows
 * by placeStatuses after every status setter, while tags and labels are created on demand up to
 * the requested index, and placeDetailView moves the detail view between the top row and the
 * detail frame.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;

/**
 * The header of an object page: detail image, headline, subheadline, tags, body, footnote, labels,
 * description, two statuses (inline beside the headline and/or stacked under it), a KPI status
 * view and a detail view (KPI, chart or custom view) beside the texts on tablets in landscape and
 * under them otherwise.
 */
public class ObjectHeader extends LinearLayout {
    private final LinearLayout mTop;
    private final FrameLayout mDetailImageFrame;
    private final ImageView mDetailImageView;
    private final LinearLayout mTexts;
    private final TextView mHeadlineView;
    private final TextView mSubheadlineView;
    private final LinearLayout mTagRow;
    private final TextView mBodyView;
    private final TextView mFootnoteView;
    private final LinearLayout mLabelRow;
    private final TextView mDescriptionView;
    private final LinearLayout mInlineStatusColumn;
    private final LinearLayout mStackedStatusRow;
    private final FrameLayout mKpiStatusFrame;
    private final FrameLayout mDetailFrame;
    /**
     * Slots 0 and 1 for a status view and its label; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private final View[] mStatusViews = new View[2];
    private final TextView[] mStatusLabelViews = new TextView[2];
    /**
     * Per slot, whether the status view goes before its label; false puts the label first.
     */
    private final boolean[] mStatusLeadingIcon = new boolean[2];
    private boolean mStatusInline;
    /**
     * Together with mStatusInline, decides where each status goes; see placeStatuses.
     */
    private boolean mStatusStacked = true;
    private boolean mDynamicStatusWidth;
    /**
     * Maximum width in px for status texts; 0 or less, as by default, sets none.
     */
    private int mStatusWidth = -1;
    /**
     * Read by onConfigurationChanged; false leaves the detail view where it was last placed.
     */
    private boolean mAttachOrientationListener;
    private View mDetailView;

    public ObjectHeader(Context context) {
        this(context, null);
    }

    public ObjectHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The same margin pads the header and separates the detail image from the texts.
        int margin = getResources().getDimensionPixelSize(R.dimen.object_cell_medium_margin);
        setPadding(margin, margin, margin, margin);
        mTop = new LinearLayout(context);
        mTop.setOrientation(HORIZONTAL);
        addView(mTop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDetailImageFrame = new FrameLayout(context);
        mDetailImageView = new ImageView(context);
        // A 56 dp square for both the image and its frame; the frame stays hidden until
        // showDetailImageView.
        int image = dp(56);
        mDetailImageFrame.addView(mDetailImageView, new FrameLayout.LayoutParams(image, image));
        LayoutParams imageParams = new LayoutParams(image, image);
        imageParams.setMarginEnd(margin);
        mDetailImageFrame.setVisibility(GONE);
        mTop.addView(mDetailImageFrame, imageParams);

        mTexts = new LinearLayout(context);
        mTexts.setOrientation(VERTICAL);
        mHeadlineView = text(context, 20);
        mSubheadlineView = text(context, 16);
        mTagRow = new LinearLayout(context);
        mBodyView = text(context, 14);
        mFootnoteView = text(context, 14);
        mLabelRow = new LinearLayout(context);
        mDescriptionView = text(context, 14);
        // Added to the text column, so stacked statuses appear between the footnote and the labels
        // rather than under the whole top row.
        mStackedStatusRow = new LinearLayout(context);
        mTexts.addView(mHeadlineView);
        mTexts.addView(mSubheadlineView);
        mTexts.addView(mTagRow);
        mTexts.addView(mBodyView);
        mTexts.addView(mFootnoteView);
        mTexts.addView(mStackedStatusRow);
        mTexts.addView(mLabelRow);
        // Width 0 with weight 1 gives the texts all the width the image, statuses and KPI frame
        // leave; on tablets in landscape the detail view gets the same weight and the two split
        // that width evenly.
        mTop.addView(mTexts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mInlineStatusColumn = new LinearLayout(context);
        mInlineStatusColumn.setOrientation(VERTICAL);
        mInlineStatusColumn.setGravity(Gravity.END);
        mTop.addView(mInlineStatusColumn);

        mKpiStatusFrame = new FrameLayout(context);
        mTop.addView(mKpiStatusFrame);

        mDetailFrame = new FrameLayout(context);
        // The description and detail frame are children of the header itself, so they span the
        // full width below the top row.
        addView(mDescriptionView);
        addView(mDetailFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // Converts dp to whole pixels by truncation; at density 2.75, 56 dp gives 154 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, float sp) {
        TextView view = new AppCompatTextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // Starts hidden, so a part shows only once show gives it non-empty text.
        view.setVisibility(GONE);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null and empty text both hide the view and free its space (GONE).
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setHeadline(CharSequence text) { show(mHeadlineView, text); }
    /**
     * Works with the END ellipsizing set in text, so a longer headline ends in an ellipsis.
     */
    public void setHeadlineLines(int lines) { mHeadlineView.setMaxLines(lines); }
    public TextPaint getHeadlinePaint() { return mHeadlineView.getPaint(); }
    public void setSubheadline(CharSequence text) { show(mSubheadlineView, text); }
    public void setBody(CharSequence text) { show(mBodyView, text); }
    public void setFootnote(CharSequence text) { show(mFootnoteView, text); }
    public void setDescription(CharSequence text) { show(mDescriptionView, text); }

    public void setHeadlineColor(int color) { mHeadlineView.setTextColor(color); }
    public void setSubheadlineColor(int color) { mSubheadlineView.setTextColor(color); }
    public void setBodyColor(int color) { mBodyView.setTextColor(color); }
    public void setFootnoteColor(int color) { mFootnoteView.setTextColor(color); }
    public void setDescriptionColor(int color) { mDescriptionView.setTextColor(color); }

    /** Whether the header lays itself out again when the orientation changes (detail view beside or below). */
    public void setShouldAttachOrientationListener(boolean attach) {
        mAttachOrientationListener = attach;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the detail view is placed again; statuses, tags and labels keep their layout.
        if (mAttachOrientationListener) placeDetailView();
    }

    public boolean isTabletLandscape() {
        // Decides in placeDetailView whether the detail view goes beside the texts.
        return Utility.isTablet(getContext()) && Utility.isLandscapeOrientation(getContext());
    }

    // detail image

    public void showDetailImageView() { mDetailImageFrame.setVisibility(VISIBLE); }
    public void hideDetailImageView() { mDetailImageFrame.setVisibility(GONE); }
    public void setDetailImage(Drawable drawable) { mDetailImageView.setImageDrawable(drawable); }
    public ImageView getDetailImageView() { return mDetailImageView; }

    /** 1 = circle, 2 = rounded square. */
    public void setImageOutlineShape(int shape) {
        GradientDrawable outline = new GradientDrawable();
        // Any value other than 1 gives a rectangle, and only 2 rounds its corners, by 8 dp.
        outline.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (shape == 2) outline.setCornerRadius(dp(8));
        // A transparent fill: the drawable serves only as the outline that setClipToOutline clips
        // the image frame to.
        outline.setColor(0);
        mDetailImageFrame.setBackground(outline);
        mDetailImageFrame.setClipToOutline(true);
    }

    // statuses

    public void clearStatuses() {
        // Only the views are dropped; leading-icon choices and layout flags stay, and
        // placeStatuses then leaves both rows empty.
        mStatusViews[0] = mStatusViews[1] = null;
        mStatusLabelViews[0] = mStatusLabelViews[1] = null;
        placeStatuses();
    }

    public void setStatus(CharSequence text, int index) {
        // Each call makes a new view, so a colour set earlier with setStatusColor is lost; set the
        // colour after the status.
        TextView view = new AppCompatTextView(getContext());
        view.setText(text);
        mStatusViews[index] = view;
        placeStatuses();
    }

    public void setStatus(Drawable drawable, int index, String contentDescription) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);
        view.setContentDescription(contentDescription);
        mStatusViews[index] = view;
        placeStatuses();
    }

    public void setStatusLabel(CharSequence text, int index) {
        // A label view is reused once created, so its colour survives a later text change.
        if (mStatusLabelViews[index] == null) mStatusLabelViews[index] = new AppCompatTextView(getContext());
        mStatusLabelViews[index].setText(text);
        placeStatuses();
    }

    /** Whether a status image comes before its label. */
    public void setStatusLeadingIcon(int index, boolean leading) {
        mStatusLeadingIcon[index] = leading;
        placeStatuses();
    }

    public View getStatusView(int index) { return mStatusViews[index]; }

    public void setStatusColor(int color, int index) {
        // Colours only a text status and its label; an image status is left as it is.
        if (mStatusViews[index] instanceof TextView) ((TextView) mStatusViews[index]).setTextColor(color);
        if (mStatusLabelViews[index] != null) mStatusLabelViews[index].setTextColor(color);
    }

    public void setStatusInlineLayout(boolean inline) { mStatusInline = inline; placeStatuses(); }
    public void setStatusStackedLayout(boolean stacked) { mStatusStacked = stacked; placeStatuses(); }
    public void setDynamicStatusWidth(boolean dynamic) { mDynamicStatusWidth = dynamic; placeStatuses(); }
    public void setStatusWidth(int width) { mStatusWidth = width; placeStatuses(); }

    /** Puts the statuses inline (beside the texts) or stacked (under them); with both, the first goes inline. */
    private void placeStatuses() {
        // Both rows are rebuilt from the arrays on each call, so where a status lands depends only
        // on the current flags, not on the order of the setters.
        mInlineStatusColumn.removeAllViews();
        mStackedStatusRow.removeAllViews();
        for (int i = 0; i < 2; i++) {
            View status = mStatusViews[i];
            TextView label = mStatusLabelViews[i];
            if (status == null && label == null) continue;
            LinearLayout item = new LinearLayout(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            // The label comes first unless the slot has a leading icon or no label; an image with
            // a label and leading false shows the label, then the image. With no status view, one
            // of the pair is null and is skipped below.
            View first = mStatusLeadingIcon[i] || label == null ? status : label;
            View second = first == status ? label : status;
            for (View view : new View[]{first, second}) {
                if (view == null) continue;
                // A view can have only one parent, so it is detached from the wrapper built by the
                // previous call before joining the new one.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                item.addView(view);
                // Applies only when a positive fixed width is set and dynamic width is off; image
                // statuses are never capped.
                if (view instanceof TextView && !mDynamicStatusWidth && mStatusWidth > 0) ((TextView) view).setMaxWidth(mStatusWidth);
            }
            // Not inline: both stacked. Inline and stacked: slot 0 inline, slot 1 stacked. Inline
            // only: both inline.
            boolean inline = mStatusInline && (!mStatusStacked || i == 0);
            if (inline) {
                mInlineStatusColumn.addView(item);
            } else {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // 16 dp after each stacked status separates it from the next.
                params.setMarginEnd(dp(16));
                mStackedStatusRow.addView(item, params);
            }
        }
    }

    // tags

    public void clearTags() { mTagRow.removeAllViews(); }
    public void setTag(CharSequence text, int index) { tagView(index).setText(text); }
    public void setTagTextColor(int color, int index) { tagView(index).setTextColor(color); }
    /**
     * Tints the tag's rounded background, keeping its shape.
     */
    public void setTagTint(int color, int index) { tagView(index).setBackgroundTintList(ColorStateList.valueOf(color)); }

    private TextView tagView(int index) {
        // Creates tags on demand up to the index; asking for index 2 on an empty row adds three,
        // the first two with no text.
        while (mTagRow.getChildCount() <= index) {
            TextView tag = new AppCompatTextView(getContext());
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setColor(0xFFEFF1F2);
            tag.setBackground(background);
            tag.setPadding(dp(4), 0, dp(4), 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(dp(4));
            mTagRow.addView(tag, params);
        }
        return (TextView) mTagRow.getChildAt(index);
    }

    // labels

    /** Label at the index with an icon resource (0: none); an empty text hides the label. */
    public void setLabelItem(CharSequence text, int index, int iconRes, boolean multiline) {
        // Icons given by resource always lead the text; 0 means no icon.
        setLabelItem(text, index, iconRes == 0 ? null : getContext().getDrawable(iconRes), true, multiline);
    }

    public void setLabelItem(CharSequence text, int index, Drawable icon, boolean iconLeading, boolean multiline) {
        TextView label = labelView(index);
        label.setText(text);
        label.setSingleLine(!multiline);
        // setCompoundDrawablesRelative draws a drawable at its own bounds, so the icon is first
        // sized to a 16 dp square.
        if (icon != null) icon.setBounds(0, 0, dp(16), dp(16));
        label.setCompoundDrawablesRelative(iconLeading ? icon : null, null, iconLeading ? null : icon, null);
        // Empty text hides the label even when it has an icon.
        label.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLabelItemIconPadding(int index, int paddingDp) { labelView(index).setCompoundDrawablePadding(dp(paddingDp)); }
    public void setLabelItemTextColor(int color, int index) { labelView(index).setTextColor(color); }
    public void setLabelItemBackground(int color, int index) { labelView(index).setBackgroundColor(color); }

    /** Colour label icons are tinted with: the label text colour. */
    public int getDefaultIconLabelColor() {
        // Creates label 0, hidden, when no label exists yet.
        return labelView(0).getCurrentTextColor();
    }

    private TextView labelView(int index) {
        // Labels are created on demand up to the index; setting index 2 first adds labels 0 to 2,
        // each hidden until given text.
        while (mLabelRow.getChildCount() <= index) {
            TextView label = new AppCompatTextView(getContext());
            label.setVisibility(GONE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(dp(16));
            mLabelRow.addView(label, params);
        }
        return (TextView) mLabelRow.getChildAt(index);
    }

    // KPI status and detail view

    public void setKpiStatusView(KpiItemView view) {
        // Replaces any previous KPI view; null just empties the frame.
        clearKpiStatusView();
        if (view != null) mKpiStatusFrame.addView(view);
    }

    public void clearKpiStatusView() { mKpiStatusFrame.removeAllViews(); }

    public void setDetailView(View view) {
        // The old view is detached from whichever container placeDetailView put it in; null leaves
        // no detail view.
        if (mDetailView != null && mDetailView.getParent() != null) ((ViewGroup) mDetailView.getParent()).removeView(mDetailView);
        mDetailView = view;
        placeDetailView();
    }

    /** The detail view sits beside the texts on tablets in landscape and under them otherwise. */
    private void placeDetailView() {
        if (mDetailView == null) return;
        // Detaching first lets the view move between the top row and the detail frame on each
        // call.
        if (mDetailView.getParent() != null) ((ViewGroup) mDetailView.getParent()).removeView(mDetailView);
        if (isTabletLandscape()) {
            // Width 0 with weight 1 shares the top row's free width equally with the text column.
            mTop.addView(mDetailView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        } else {
            ViewGroup.LayoutParams params = mDetailView.getLayoutParams();
            // Weighted params come from an earlier landscape placement and would keep width 0 in
            // the frame, so such a view gets full width and wrapped height instead; other params
            // keep only their width and height.
            boolean beside = params instanceof LayoutParams && ((LayoutParams) params).weight > 0;
            mDetailFrame.addView(mDetailView, params != null && !beside ? new FrameLayout.LayoutParams(params) : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A KPI shown as a status: left metric, left unit, metric, right unit, and a label under them. */
    public static class KpiItemView extends LinearLayout {
        private final TextView mLeftMetricView;
        private final TextView mLeftUnitView;
        private final TextView mMetricView;
        private final TextView mRightUnitView;
        private final TextView mSubheadlineView;

        /**
         * The metrics and units share one line aligned at the bottom, with the label below; every
         * part starts hidden until given text.
         */
        public KpiItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.BOTTOM);
            mLeftMetricView = text(context, 28);
            mLeftUnitView = text(context, 16);
            mMetricView = text(context, 28);
            mRightUnitView = text(context, 16);
            mSubheadlineView = text(context, 14);
            line.addView(mLeftMetricView);
            line.addView(mLeftUnitView);
            line.addView(mMetricView);
            line.addView(mRightUnitView);
            addView(line);
            addView(mSubheadlineView);
        }

        public void setLeftMetric(CharSequence text) { show(mLeftMetricView, text); }
        public void setLeftUnit(CharSequence text) { show(mLeftUnitView, text); }
        public void setMetric(CharSequence text) { show(mMetricView, text); }
        public void setRightUnit(CharSequence text) { show(mRightUnitView, text); }
        public void setLabel(CharSequence text) { show(mSubheadlineView, text); }

        public TextView getLeftMetricView() { return mLeftMetricView; }
        public TextView getLeftUnitView() { return mLeftUnitView; }
        public TextView getMetricView() { return mMetricView; }
        public TextView getRightUnitView() { return mRightUnitView; }
        public TextView getSubheadlineView() { return mSubheadlineView; }
        public TextPaint getLeftMetricPaint() { return mLeftMetricView.getPaint(); }
        public TextPaint getLeftUnitPaint() { return mLeftUnitView.getPaint(); }
        /**
         * Returns the paint of the central metric.
         */
        public TextPaint getHeadlinePaint() { return mMetricView.getPaint(); }
        public TextPaint getRightUnitPaint() { return mRightUnitView.getPaint(); }
        public TextPaint getSubheadlinePaint() { return mSubheadlineView.getPaint(); }
    }
}
