/*
 * Abstract logger: subclasses supply the level checks and the one-, two- and three-argument
 * message methods for five levels. log(int, String) turns a numeric level into a call on the
 * matching one-argument method.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A named logger. Levels for {@link #log(int, String)}: 1 error, 2 warn, 3 info, 4 debug, 5 trace.
 */
public abstract class Logger {
    public abstract String getName();

    public abstract boolean isTraceEnabled();

    public abstract boolean isDebugEnabled();

    public abstract boolean isInfoEnabled();

    public abstract boolean isWarnEnabled();

    public abstract boolean isErrorEnabled();

    public abstract void trace(String message);

    public abstract void trace(String message, RuntimeException exception);

    public abstract void trace(String message, RuntimeException exception, boolean rethrow);

    public abstract void debug(String message);

    public abstract void debug(String message, RuntimeException exception);

    public abstract void debug(String message, RuntimeException exception, boolean rethrow);

    public abstract void info(String message);

    public abstract void info(String message, RuntimeException exception);

    public abstract void info(String message, RuntimeException exception, boolean rethrow);

    public abstract void warn(String message);

    public abstract void warn(String message, RuntimeException exception);

    public abstract void warn(String message, RuntimeException exception, boolean rethrow);

    public abstract void error(String message);

    public abstract void error(String message, RuntimeException exception);

    public abstract void error(String message, RuntimeException exception, boolean rethrow);

    public void log(int level, String message) {
        // Levels outside 1 to 4, including 0, negatives and 5, fall through to trace; for example,
        // log(9, m) calls trace(m). No is*Enabled check is made here, so any filtering is left to
        // the overrides.
        switch (level) {
            case 1: error(message); break;
            case 2: warn(message); break;
            case 3: info(message); break;
            case 4: debug(message); break;
            default: trace(message); break;
        }
    }
}
