package com.sap.cloud.mobile.fiori.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar at the top of a screen: a headline message with an optional confirm (action) button and a
 * dismiss button, both direct children of the banner. show() and dismiss() make it visible or gone.
 */
public class Banner extends LinearLayout {
    private final TextView mHeadline;
    private final Button mConfirmButton;
    private final Button mDismissButton;
    private boolean mIsShown;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, padding, padding);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mHeadline = new TextView(context);
        mHeadline.setMaxLines(3);
        mHeadline.setEllipsize(TextUtils.TruncateAt.END);
        addView(mHeadline, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mConfirmButton = new Button(context);
        mConfirmButton.setVisibility(GONE);
        addView(mConfirmButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDismissButton = new Button(context);
        mDismissButton.setOnClickListener(v -> dismiss());
        addView(mDismissButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        mIsShown = true;
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        mIsShown = false;
        setVisibility(GONE);
    }

    public boolean getIsShown() {
        return mIsShown;
    }

    public CharSequence getMessage() {
        return mHeadline.getText();
    }

    public void setMessage(CharSequence message) {
        mHeadline.setText(message);
    }

    public void setHeadlineLines(int lines) {
        mHeadline.setMaxLines(lines);
    }

    public int getHeadlineColor() {
        return mHeadline.getCurrentTextColor();
    }

    public void setHeadlineColor(int color) {
        mHeadline.setTextColor(color);
    }

    public Typeface getHeadlineFont() {
        return mHeadline.getTypeface();
    }

    public void setHeadlineFont(Typeface typeface) {
        mHeadline.setTypeface(typeface);
    }

    public TextPaint getHeadlinePaint() {
        return mHeadline.getPaint();
    }

    public Button getConfirmButton() {
        return mConfirmButton;
    }

    public Button getDismissButton() {
        return mDismissButton;
    }

    /** A null or empty text hides the confirm button. */
    public void setConfirmButtonText(CharSequence text) {
        mConfirmButton.setText(text);
        mConfirmButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        mConfirmButton.setOnClickListener(listener);
    }

    public CharSequence getDismissButtonText() {
        return mDismissButton.getText();
    }

    public void setDismissButtonText(CharSequence text) {
        mDismissButton.setText(text);
    }

    public void setDismissClickListener(View.OnClickListener listener) {
        mDismissButton.setOnClickListener(listener);
    }
}
