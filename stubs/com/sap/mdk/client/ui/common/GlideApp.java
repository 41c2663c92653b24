/*
 * Stand-in for the GlideApp entry class that Glide's annotation processor generates beside the app's
 * @GlideModule (GlideOkHttpConfigurator): the same with(...) entry, giving Glide's request manager.
 */
package com.sap.mdk.client.ui.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
