/*
 * Lays out a horizontal bar in code: a headline that fills the free width, then the confirm and
 * dismiss buttons. The getters and setters pass straight through to those views. show() places the
 * bar its own height above its position and animates it down over 200 ms; dismiss() slides it back
 * up and hides it when the animation ends. mShown follows the last of these calls, not the
 * progress of the animation.
 */
package com.sap.cloud.mobile.fiori.banner;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;

/**
 * A message bar at the top of a page: the message (headline) and a dismiss button, and an optional
 * confirm button. {@link #show()} and {@link #dismiss()} slide it in and out.
 */
public class Banner extends LinearLayout {
    private final TextView mHeadlineView;
    private final Button mConfirmButton;
    private final Button mDismissButton;
    private boolean mShown;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        // The default style comes from the theme's bannerStyle attribute.
        this(context, attrs, R.attr.bannerStyle);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Gives 16 dp of padding at the left and 8 dp on the other three sides.
        setPadding(pad, pad / 2, pad / 2, pad / 2);
        mHeadlineView = new AppCompatTextView(context);
        mHeadlineView.setEllipsize(TextUtils.TruncateAt.END);
        mHeadlineView.setMaxLines(2);
        // Zero width with a weight of 1 makes the headline take whatever room the buttons leave.
        addView(mHeadlineView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mConfirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        // Hidden until setConfirmButtonText gives it some text.
        mConfirmButton.setVisibility(GONE);
        addView(mConfirmButton);
        mDismissButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        // Default dismiss behaviour; setDismissClickListener replaces it, so a custom listener
        // must call dismiss() itself to hide the banner.
        mDismissButton.setOnClickListener(v -> dismiss());
        addView(mDismissButton);
    }

    public CharSequence getMessage() { return mHeadlineView.getText(); }
    public void setMessage(CharSequence message) { mHeadlineView.setText(message); }
    public int getHeadlineColor() { return mHeadlineView.getCurrentTextColor(); }
    public void setHeadlineColor(int color) { mHeadlineView.setTextColor(color); }
    public void setHeadlineLines(int lines) { mHeadlineView.setMaxLines(lines); }
    public Typeface getHeadlineFont() { return mHeadlineView.getTypeface(); }
    public void setHeadlineFont(Typeface typeface) { mHeadlineView.setTypeface(typeface); }
    public TextPaint getHeadlinePaint() { return mHeadlineView.getPaint(); }
    public Button getConfirmButton() { return mConfirmButton; }
    public Button getDismissButton() { return mDismissButton; }
    /** Whether the banner is on screen: shown and not yet dismissed. */
    public boolean getIsShown() { return mShown; }
    public CharSequence getDismissButtonText() { return mDismissButton.getText(); }
    public void setDismissButtonText(CharSequence text) { mDismissButton.setText(text); }

    public void setDismissClickListener(View.OnClickListener listener) {
        mDismissButton.setOnClickListener(listener);
    }

    /** Text of the confirm button; null or empty hides it. */
    public void setConfirmButtonText(CharSequence text) {
        mConfirmButton.setText(text);
        mConfirmButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        mConfirmButton.setOnClickListener(listener);
    }

    public void show() {
        mShown = true;
        setVisibility(VISIBLE);
        // getHeight() is 0 before the first layout, so a banner shown before then appears in place
        // without sliding.
        setTranslationY(-getHeight());
        animate().translationY(0).setDuration(200).start();
    }

    public void dismiss() {
        mShown = false;
        // mShown turns false at once, but visibility becomes GONE only after the 200 ms slide has
        // finished.
        animate().translationY(-getHeight()).setDuration(200).withEndAction(() -> setVisibility(GONE)).start();
    }
}
