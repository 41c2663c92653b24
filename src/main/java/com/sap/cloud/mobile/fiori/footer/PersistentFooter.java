/*
 * Lays out a horizontal bar that holds one Material button, which the constructor creates and
 * adds. Callers set the button's text and click handling through getPrimaryButton, because the bar
 * itself exposes nothing else.
 */
package com.sap.cloud.mobile.fiori.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/** A bar at the bottom of a screen with the screen's primary action button. */
public class PersistentFooter extends LinearLayout {
    private final Button mPrimaryButton;

    public PersistentFooter(Context context) {
        this(context, null);
    }

    public PersistentFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // END keeps the button at the trailing edge, so it moves to the left side in right-to-left
        // layouts.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mPrimaryButton = new MaterialButton(context);
        addView(mPrimaryButton);
    }

    public Button getPrimaryButton() {
        return mPrimaryButton;
    }
}
