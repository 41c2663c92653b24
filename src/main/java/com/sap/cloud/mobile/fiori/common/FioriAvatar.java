/*
 * Draws an avatar from three stacked children of a FrameLayout: an initials TextView whose
 * background is a shared GradientDrawable, an ImageView above it, and a badge ImageView pinned to
 * the bottom-end corner. setImage switches between the image and the initials.
 * setImageOutlineShape and setUseBorder store their flag and then call applyShape, which restyles
 * the drawable and re-runs the outline provider. The whole view clips to that outline, so all
 * three children take the chosen shape, the badge included.
 */
package com.sap.cloud.mobile.fiori.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An avatar: an image, or initials on a coloured shape when there is no image, with an optional
 * badge in the corner. Outline shape 1 is a circle, 2 a rounded square, 3 a square.
 */
public class FioriAvatar extends FrameLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final ImageView mBadgeView;
    private final GradientDrawable mShape = new GradientDrawable();
    /**
     * Read by both applyShape and the outline provider: 1 and 2 select the circle and the rounded
     * square, and any other value gives a plain square. The default is the circle.
     */
    private int mOutlineShape = 1;
    private boolean mUseBorder;

    public FioriAvatar(Context context) {
        this(context, null);
    }

    public FioriAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Image and initials share one fixed 40dp box; at a density of 2 that is 80px.
        int size = Utility.dpToPx(context, 40);
        mShape.setColor(Color.LTGRAY);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackground(mShape);
        // Starts hidden, and the empty ImageView added next stays visible, so a new avatar shows
        // nothing until setImage or setImageCharacter runs.
        mTextView.setVisibility(GONE);
        addView(mTextView, new LayoutParams(size, size));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(size, size));
        mBadgeView = new ImageView(context);
        mBadgeView.setVisibility(GONE);
        int badge = Utility.dpToPx(context, 16);
        addView(mBadgeView, new LayoutParams(badge, badge, Gravity.END | Gravity.BOTTOM));
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is recomputed from the current size on each outline request: an 80 by
                // 80 view gives 40, a full circle; shape 2 gives a fixed 8dp; anything else gives
                // 0.
                float radius = mOutlineShape == 1 ? Math.min(view.getWidth(), view.getHeight()) / 2f
                        : mOutlineShape == 2 ? Utility.dpToPx(getContext(), 8) : 0;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        applyShape();
    }

    public void setImage(int resId) {
        setImage(getContext().getDrawable(resId));
    }

    /** Shows the image; null shows the initials instead. */
    public void setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable == null ? GONE : VISIBLE);
        mTextView.setVisibility(drawable == null ? VISIBLE : GONE);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageCharacter(String text) {
        mTextView.setText(text);
        // Initials show only while the image has no drawable, so text set while an image is
        // present stays hidden until setImage(null).
        if (mImageView.getDrawable() == null) mTextView.setVisibility(VISIBLE);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setShapeColor(int color) {
        mShape.setColor(color);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setBadge(Drawable drawable) {
        mBadgeView.setImageDrawable(drawable);
        mBadgeView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public ImageView getBadgeView() {
        return mBadgeView;
    }

    public void setImageOutlineShape(int shape) {
        mOutlineShape = shape;
        applyShape();
    }

    public void setUseBorder(boolean useBorder) {
        mUseBorder = useBorder;
        applyShape();
    }

    private void applyShape() {
        mShape.setShape(mOutlineShape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        mShape.setCornerRadius(mOutlineShape == 2 ? Utility.dpToPx(getContext(), 8) : 0);
        mShape.setStroke(mUseBorder ? Utility.dpToPx(getContext(), 1) : 0, Color.WHITE);
        // Without this the outline keeps its previous radius, and the clip would not follow the
        // new shape.
        invalidateOutline();
    }
}
