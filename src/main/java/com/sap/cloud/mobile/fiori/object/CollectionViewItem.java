/*
 * Builds a fixed-width vertical card: a square image frame on top, then three text views (a
 * two-line headline, then a one-line subheadline and attribute) that all share the image's width.
 * The text views start hidden, and each setter shows its view only when the text is non-empty, so
 * an item with missing fields collapses. By default the frame keeps the space of a missing image,
 * which keeps items in a row or grid aligned; setPreserveDetailImageSpacing switches that off, and
 * setImageOutlineShape clips the frame to a circle or a rounded square.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;

/** An item of a {@link CollectionView}: an image over a headline, subheadline and attribute (description). */
public class CollectionViewItem extends LinearLayout {
    private final FrameLayout mImageFrame;
    private final ImageView mDetailImageView;
    private final TextView mHeadlineView;
    private final TextView mSubheadlineView;
    private final TextView mDescriptionView;
    /**
     * Decides whether a missing image leaves an empty square (INVISIBLE) or removes it (GONE);
     * both setDetailImage and setPreserveDetailImageSpacing read it.
     */
    private boolean mPreserveDetailImageSpacing = true;

    public CollectionViewItem(Context context) {
        this(context, null);
    }

    public CollectionViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One dimension serves as both the image side and the width of every text view, so the
        // card is this width plus the padding on each side.
        int width = getResources().getDimensionPixelSize(R.dimen.collection_view_item_width_min);
        int margin = getResources().getDimensionPixelSize(R.dimen.collection_view_item_width_margin);
        setPadding(margin, margin, margin, margin);
        mImageFrame = new FrameLayout(context);
        mDetailImageView = new ImageView(context);
        mDetailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The frame and the image get the same square size; CENTER_CROP fills it and cuts off
        // whatever part of a non-square drawable falls outside.
        mImageFrame.addView(mDetailImageView, new FrameLayout.LayoutParams(width, width));
        addView(mImageFrame, new LayoutParams(width, width));
        mHeadlineView = text(context, 14, 2);
        mSubheadlineView = text(context, 12, 1);
        mDescriptionView = text(context, 12, 1);
        addView(mHeadlineView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        addView(mSubheadlineView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        addView(mDescriptionView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a text view with the given size in sp and line limit; longer text ends in an
     * ellipsis, and the view starts GONE so nothing shows until a setter gives it text.
     */
    private static TextView text(Context context, float sp, int lines) {
        TextView view = new AppCompatTextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setMaxLines(lines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setVisibility(GONE);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view so it takes no space, though the text is still stored.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setHeadline(CharSequence text) { show(mHeadlineView, text); }
    public void setSubheadline(CharSequence text) { show(mSubheadlineView, text); }
    public void setAttribute(CharSequence text) { show(mDescriptionView, text); }

    public void setHeadlineColor(int color) { mHeadlineView.setTextColor(color); }
    public void setSubheadlineColor(int color) { mSubheadlineView.setTextColor(color); }
    public void setDescriptionColor(int color) { mDescriptionView.setTextColor(color); }
    /** Text sizes in pixels. */
    public void setHeadlineSize(float px) { mHeadlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px); }
    public void setSubheadlineSize(float px) { mSubheadlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px); }
    public void setDescriptionSize(float px) { mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px); }
    public void setHeadlineFont(Typeface typeface) { mHeadlineView.setTypeface(typeface); }
    public void setSubheadlineFont(Typeface typeface) { mSubheadlineView.setTypeface(typeface); }
    public void setDescriptionFont(Typeface typeface) { mDescriptionView.setTypeface(typeface); }
    public TextPaint getHeadlinePaint() { return mHeadlineView.getPaint(); }

    public void setDetailImage(int resId) {
        // Context.getDrawable throws when the resource id is not found.
        setDetailImage(getContext().getDrawable(resId));
    }

    public void setDetailImage(Drawable drawable) {
        mDetailImageView.setImageDrawable(drawable);
        // A null drawable keeps or drops the square according to mPreserveDetailImageSpacing; with
        // the default true, a null image leaves an empty square of the same size.
        mImageFrame.setVisibility(drawable != null ? VISIBLE : mPreserveDetailImageSpacing ? INVISIBLE : GONE);
    }

    public ImageView getDetailImageView() { return mDetailImageView; }

    public void setPreserveDetailImageSpacing(boolean preserve) {
        mPreserveDetailImageSpacing = preserve;
        // The change takes effect now only when no image is set; with an image the frame stays
        // visible, and the flag applies at the next setDetailImage(null).
        if (mDetailImageView.getDrawable() == null) mImageFrame.setVisibility(preserve ? INVISIBLE : GONE);
    }

    /** 1 = circle, otherwise a rounded square. */
    public void setImageOutlineShape(int shape) {
        GradientDrawable outline = new GradientDrawable();
        outline.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        // Only the square gets corners: 8dp converted to pixels for the screen density, e.g. 24px
        // at density 3.
        if (shape != 1) outline.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        outline.setColor(0xFFEFF1F2);
        mImageFrame.setBackground(outline);
        // Clipping to the background's outline makes the image follow the circle or the rounded
        // corners; without it the image would draw square over the background.
        mImageFrame.setClipToOutline(true);
    }
}
