package com.sap.cloud.mobile.fiori.qrcode;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Knows whether the scanner services other apps provide are installed. {@link #init} is given the
 * app context; until then nothing counts as installed.
 */
public final class ScannerStatusRegistry {
    private static final String QWEDGE_PACKAGE = "com.ipc.qwedge";
    private static final String PROGLOVE_PACKAGE = "de.proglove.connect";
    private static Context sContext;

    private ScannerStatusRegistry() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isQwedgeInstalled() {
        return isInstalled(QWEDGE_PACKAGE);
    }

    public static boolean isProGloveInstalled() {
        return isInstalled(PROGLOVE_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        if (sContext == null) return false;
        try {
            sContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
