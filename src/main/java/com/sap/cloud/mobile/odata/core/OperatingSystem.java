/*
 * Reports the host platform. The Linux, macOS and Windows flags are substring tests on the
 * "os.name" setting, computed once when the class loads. The Android and iOS answers are
 * constants.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Information about the operating system.
 */
@SuppressWarnings("all")
public abstract class OperatingSystem {
    /**
     * Lowercased so that the later tests ignore case, e.g. "Mac OS X" becomes "mac os x" and so
     * contains "mac".
     */
    private static String OS_NAME = StringFunction.toLowerCase(SystemEnvironment.getString("os.name"));
    private static boolean IS_LINUX = StringFunction.includes(OS_NAME, "linux");
    private static boolean IS_MACOS = StringFunction.includes(OS_NAME, "mac");
    private static boolean IS_WINDOWS = StringFunction.includes(OS_NAME, "windows");

    public static boolean isAndroid() {
        return true;
    }

    public static boolean isLinux() {
        return IS_LINUX;
    }

    public static boolean isMacOS() {
        return IS_MACOS;
    }

    public static boolean isWindows() {
        return IS_WINDOWS;
    }

    public static boolean is_iOS() {
        return false;
    }
}
