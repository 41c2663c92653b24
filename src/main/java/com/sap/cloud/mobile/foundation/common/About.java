package com.sap.cloud.mobile.foundation.common;

import android.os.Build;

/**
 * Information about the SAP SDK, Android, and device on which the SDK is being run.
 */
public class About {

    /**
     * Static members only; never instantiated.
     */
    private About() {
    }

    /**
     * Returns the version of the SAP SDK
     * @return  a string containing the version of the SAP SDK.
     */
    public static String getSdkVersion() {
        // Fixed literal. SettingsParameters.getSdkVersion() returns the same version number in
        // another format, so the two change together.
        return "24.8.3 release";
    }

    /**
     * Returns the operating system version
     * @return  the Android version and code name. This value is formatted as <Version> <Codename> for example: 9 PPR1
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE + " " + Build.VERSION.CODENAME;
    }

    /**
     * Returns the value for device information.
     * @return  a string containing the device information, formatted as <Brand> <Manufacturer> <Model>.
     */
    public static String getDeviceInfo() {
        // Joined with single spaces, with no deduplication when brand and manufacturer are the
        // same.
        return Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
