/*
 * Writes log lines to standard error as the level, the message and, when given, the exception in
 * brackets. Every level method goes through write, which rethrows the exception only when rethrow
 * is true. log writes to standard output instead, and dumpStack prints a stack trace of the
 * calling point. XS_LOG_TRACE and XS_LOG_DEBUG read boolean flags of the same names through
 * SystemEnvironment.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Console output for log messages, with the exception and optionally rethrowing it.
 */
public abstract class DebugConsole {
    public static boolean XS_LOG_TRACE() {
        return SystemEnvironment.getBoolean("XS_LOG_TRACE");
    }

    public static boolean XS_LOG_DEBUG() {
        return SystemEnvironment.getBoolean("XS_LOG_DEBUG");
    }

    public static void log(String message) {
        System.out.println(message);
    }

    private static void write(String level, String message, RuntimeException exception, boolean rethrow) {
        System.err.println(level + " " + message + (exception == null ? "" : " [" + exception + "]"));
        // The line is printed before any rethrow, so it is logged either way; with a null
        // exception nothing is thrown even when rethrow is true.
        if (exception != null && rethrow) throw exception;
    }

    public static void trace(String message, RuntimeException exception, boolean rethrow) {
        write("TRACE", message, exception, rethrow);
    }

    public static void debug(String message, RuntimeException exception, boolean rethrow) {
        write("DEBUG", message, exception, rethrow);
    }

    public static void info(String message, RuntimeException exception, boolean rethrow) {
        write("INFO", message, exception, rethrow);
    }

    public static void warn(String message, RuntimeException exception) {
        write("WARN", message, exception, false);
    }

    public static void warn(String message, RuntimeException exception, boolean rethrow) {
        write("WARN", message, exception, rethrow);
    }

    public static void error(String message, RuntimeException exception) {
        write("ERROR", message, exception, false);
    }

    public static void error(String message, RuntimeException exception, boolean rethrow) {
        write("ERROR", message, exception, rethrow);
    }

    public static void dumpStack(String message) {
        new Throwable(message).printStackTrace();
    }
}
