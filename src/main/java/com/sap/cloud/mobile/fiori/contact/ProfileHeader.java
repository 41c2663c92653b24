package com.sap.cloud.mobile.fiori.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/** The header of a person's profile: a large detail image over the centred texts, then the contact action buttons. */
public class ProfileHeader extends AbstractContactView {
    public ProfileHeader(Context context) {
        this(context, null);
    }

    public ProfileHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 72, 20);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTexts.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mDetailImageFrame, new LayoutParams(dp(72), dp(72)));
        addView(mTexts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mActionRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContactActions(ContactCell.ContactAction... actions) {
        showContactActions(actions);
    }
}
