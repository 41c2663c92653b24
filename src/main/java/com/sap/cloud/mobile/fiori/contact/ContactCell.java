/*
 * Places the shared child views in one row: a 40dp image frame with a 16dp end margin, then the
 * text column, then the action row. The text column is weighted to fill the width the other two
 * leave. The headline is 16sp.
 */
package com.sap.cloud.mobile.fiori.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/** A list row for a person: detail image, headline, subheadline, description and contact action buttons at the end. */
public class ContactCell extends AbstractContactView {
    /**
     * Each action carries the icon resource its button shows. CUSTOM's 0 means the button gets no
     * image.
     */
    public enum ContactAction {
        CALL(android.R.drawable.sym_action_call),
        EMAIL(android.R.drawable.sym_action_email),
        MESSAGE(android.R.drawable.sym_action_chat),
        VIDEO_CALL(com.sap.cloud.mobile.fiori.R.drawable.ic_sap_icon_video_call),
        DETAIL(android.R.drawable.ic_menu_info_details),
        CUSTOM(0);

        final int mIcon;

        ContactAction(int icon) {
            mIcon = icon;
        }
    }

    public ContactCell(Context context) {
        this(context, null);
    }

    public ContactCell(Context context, AttributeSet attrs) {
        // 40 is the image size in dp and 16 is the headline size in sp.
        super(context, attrs, 40, 16);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams imageParams = new LayoutParams(dp(40), dp(40));
        imageParams.setMarginEnd(dp(16));
        addView(mDetailImageFrame, imageParams);
        // Zero width with weight 1 makes the text column take whatever space the image frame and
        // action row leave along the row.
        addView(mTexts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mActionRow);
    }

    /**
     * Each call rebuilds the buttons in array order and drops the ones from before.
     */
    public void setContactActions(ContactAction[] actions) {
        showContactActions(actions);
    }
}
