package com.sap.cloud.mobile.fiori.common;

import android.view.View;

/** Told when an item of a list is clicked or long-clicked. */
public interface FioriItemClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
