/*
 * Builds the shared child views of a contact row or header in code and keeps their visibility in
 * step with their content. The constructor stacks an image view and an initials text view in one
 * square frame and puts three text views in a vertical column. It also creates an empty action
 * row, but it does not add the frame, the column or the row to this view; subclasses place them.
 * Texts appear only when they get non-empty text, and the frame appears when either an image or
 * initials are showing. setImageOutlineShape styles both the initials background and the frame
 * clip.
 */
package com.sap.cloud.mobile.fiori.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.object.AbstractEntityCell;

/**
 * What contact cells and profile headers share: a detail image (or its initials), headline,
 * subheadline and description, and a row of contact action buttons.
 */
public abstract class AbstractContactView extends AbstractEntityCell {
    protected final FrameLayout mDetailImageFrame;
    protected final ImageView mDetailImageView;
    protected final TextView mDetailImageTextView;
    protected final LinearLayout mTexts;
    protected final TextView mHeadlineView;
    protected final TextView mSubheadlineView;
    protected final TextView mDescriptionView;
    protected final LinearLayout mActionRow;
    /**
     * Kept alongside the image view because updateDetailImageFrame decides frame visibility from
     * it.
     */
    private Drawable mDetailImage;
    /**
     * When true, a frame with nothing to show becomes INVISIBLE instead of GONE and keeps its
     * space, so the texts start at the same place with or without an image.
     */
    private boolean mPreserveDetailImageSpacing;
    private int mImageOutlineShape;
    /**
     * Changed only by setHeadlineLines. setLines changes the views' max lines without touching it.
     */
    private int mHeadlineLines = 1;

    /**
     * imageDp sizes both frame children as a square. headlineSp sizes only the headline; the
     * subheadline and description are fixed at 14sp.
     */
    AbstractContactView(Context context, AttributeSet attrs, int imageDp, float headlineSp) {
        super(context, attrs);
        int image = dp(imageDp);
        mDetailImageFrame = new FrameLayout(context);
        mDetailImageView = new ImageView(context);
        mDetailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both children get the same image-by-image params, so the initials sit centered over the
        // same square the image fills.
        mDetailImageFrame.addView(mDetailImageView, new FrameLayout.LayoutParams(image, image));
        mDetailImageTextView = new AppCompatTextView(context);
        mDetailImageTextView.setGravity(Gravity.CENTER);
        mDetailImageTextView.setVisibility(GONE);
        mDetailImageFrame.addView(mDetailImageTextView, new FrameLayout.LayoutParams(image, image));
        // The frame starts hidden, and only updateDetailImageFrame changes it afterwards.
        mDetailImageFrame.setVisibility(GONE);
        mTexts = new LinearLayout(context);
        mTexts.setOrientation(VERTICAL);
        mHeadlineView = text(context, headlineSp);
        mSubheadlineView = text(context, 14);
        mDescriptionView = text(context, 14);
        mTexts.addView(mHeadlineView);
        mTexts.addView(mSubheadlineView);
        mTexts.addView(mDescriptionView);
        mActionRow = new LinearLayout(context);
        mActionRow.setGravity(Gravity.CENTER_VERTICAL);
        int margin = getResources().getDimensionPixelSize(R.dimen.object_cell_medium_margin);
        // Horizontal padding is the full margin and vertical padding is half of it; for example, a
        // 16 px margin gives 16, 8, 16, 8.
        setPadding(margin, margin / 2, margin, margin / 2);
    }

    /**
     * The cast truncates toward zero; for example, 15dp at density 2.625 is 39.375 and becomes 39
     * px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Every text starts hidden, and text past its max lines is cut with an ellipsis at the end.
     */
    private static TextView text(Context context, float sp) {
        TextView view = new AppCompatTextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setVisibility(GONE);
        return view;
    }

    /**
     * Null or empty text hides the view but is still set on it. Any non-empty text shows it.
     */
    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getHeadline() { return mHeadlineView.getText(); }
    public void setHeadline(CharSequence text) { show(mHeadlineView, text); }
    public CharSequence getSubheadline() { return mSubheadlineView.getText(); }
    public void setSubheadline(CharSequence text) { show(mSubheadlineView, text); }
    public CharSequence getDescription() { return mDescriptionView.getText(); }
    public void setDescription(CharSequence text) { show(mDescriptionView, text); }

    public int getHeadlineLines() { return mHeadlineLines; }

    public void setHeadlineLines(int lines) {
        mHeadlineLines = lines;
        // Zero or a negative count means unlimited. setHeadlineLines(0) stores 0 but gives the
        // view Integer.MAX_VALUE.
        mHeadlineView.setMaxLines(lines <= 0 ? Integer.MAX_VALUE : lines);
    }

    /** Lines of every text; 0 lets them wrap freely. */
    public void setLines(int lines) {
        for (TextView view : new TextView[]{mHeadlineView, mSubheadlineView, mDescriptionView}) {
            view.setMaxLines(lines <= 0 ? Integer.MAX_VALUE : lines);
        }
    }

    public TextPaint getHeadlinePaint() { return mHeadlineView.getPaint(); }
    public TextPaint getSubheadlinePaint() { return mSubheadlineView.getPaint(); }
    public TextPaint getDescriptionPaint() { return mDescriptionView.getPaint(); }

    public Drawable getDetailImage() { return mDetailImage; }

    /**
     * A non-null image hides the initials. Null hides the image but does not bring the initials
     * back; they stay hidden until setDetailImageCharacter is called again.
     */
    public void setDetailImage(Drawable drawable) {
        mDetailImage = drawable;
        mDetailImageView.setImageDrawable(drawable);
        mDetailImageView.setVisibility(drawable == null ? GONE : VISIBLE);
        if (drawable != null) mDetailImageTextView.setVisibility(GONE);
        updateDetailImageFrame();
    }

    public ImageView getDetailImageView() { return mDetailImageView; }

    public CharSequence getDetailImageCharacter() { return mDetailImageTextView.getText(); }

    /**
     * The initials show even when an image is set. Being the later child of the frame, they draw
     * on top of it.
     */
    public void setDetailImageCharacter(CharSequence text) {
        mDetailImageTextView.setText(text);
        mDetailImageTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        updateDetailImageFrame();
    }

    public void setPreserveDetailImageSpacing(boolean preserve) {
        mPreserveDetailImageSpacing = preserve;
        updateDetailImageFrame();
    }

    /**
     * For example, with no image and empty initials, the frame is INVISIBLE if spacing is
     * preserved and GONE otherwise.
     */
    private void updateDetailImageFrame() {
        boolean shown = mDetailImage != null || mDetailImageTextView.getVisibility() == VISIBLE;
        mDetailImageFrame.setVisibility(shown ? VISIBLE : mPreserveDetailImageSpacing ? INVISIBLE : GONE);
    }

    public int getImageOutlineShape() { return mImageOutlineShape; }

    /** 1 = circle, otherwise square. */
    public void setImageOutlineShape(int shape) {
        mImageOutlineShape = shape;
        // A new drawable is built on each call, so the light grey fill is reapplied whatever shape
        // was set before.
        GradientDrawable outline = new GradientDrawable();
        outline.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        outline.setColor(0xFFEFF1F2);
        mDetailImageTextView.setBackground(outline);
        // The frame gets a separate instance from the same constant state, because a Drawable's
        // bounds are set by the view that draws it.
        mDetailImageFrame.setBackground(outline.getConstantState().newDrawable());
        // Only the circle clips the frame to its background outline, which crops the image to the
        // oval.
        mDetailImageFrame.setClipToOutline(shape == 1);
    }

    /** One button per action, in the given order. */
    protected void showContactActions(ContactCell.ContactAction[] actions) {
        // Clearing first makes each call replace the buttons, not append to them. An empty array
        // leaves the row empty.
        mActionRow.removeAllViews();
        int size = dp(40);
        for (ContactCell.ContactAction action : actions) {
            ImageButton button = new ImageButton(getContext());
            button.setBackground(null);
            // CUSTOM has icon 0 and so gets no image. The content description is the enum name,
            // such as VIDEO_CALL.
            if (action.mIcon != 0) button.setImageResource(action.mIcon);
            button.setContentDescription(action.name());
            mActionRow.addView(button, new LinearLayout.LayoutParams(size, size));
        }
    }

    public ImageButton getContactActionView(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < mActionRow.getChildCount() ? (ImageButton) mActionRow.getChildAt(index) : null;
    }
}
