/*
 * Keeps one static Android Context for code that is not handed one. setContext stores the
 * application context when there is one, otherwise the context given. When nothing was set,
 * getRequiredContext tries to find the current application by reflection, and throws
 * UndefinedException if that also yields nothing.
 */
package com.sap.cloud.mobile.odata.core;

import android.content.Context;

/**
 * The application context, for code that needs one without being handed it.
 */
public abstract class AndroidSystem {
    private static Context context;

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext() != null ? value.getApplicationContext() : value;
    }

    public static Context getRequiredContext() {
        if (context == null) {
            try {
                // Any exception from this reflective lookup is caught, so a failed lookup leaves
                // context null and is reported by the check below.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (Exception e) {
                Ignore.valueOf_any(e);
            }
        }
        if (context == null) throw UndefinedException.withMessage("No Android context is available.");
        return context;
    }
}
