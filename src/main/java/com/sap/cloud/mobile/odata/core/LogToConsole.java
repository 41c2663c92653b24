package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * A logger that outputs to the system console.
 *  </p>
 * The logger name is the given name without a "sap.xs." prefix.
 * Trace and debug levels are first derived from the XS_LOG_TRACE and
 * XS_LOG_DEBUG settings, the environment variables named after the logger
 * (e.g. XS_LOG_TRACE_A_B_C for "a.b.c") and its parent loggers, but are
 * then always enabled.
 */
@SuppressWarnings("all")
class LogToConsole extends Logger {
    /**
     * Constructs a {@link LogToConsole} with the specified name.
     *
     * @param name the name of the logger
     * @sapjsdoc
     */
    LogToConsole(String name) {
        // Strip the "sap.xs." prefix
        final String n = StringFunction.removePrefix(name, "sap.xs.");
        // Define the logger name
        fullName = n;
        // Compute the "isXXEnabled" names
        final String tn = StringFunction.replaceAll(n, ".", "_");
        // Example: "sap.xs.a.b" becomes the name "a.b", then "A_B". The variables read are
        // XS_LOG_TRACE_A_B and XS_LOG_DEBUG_A_B.
        final String name_ = StringFunction.toUpperCase(tn);
        final String xtuName = CharBuffer.join2("XS_LOG_TRACE_", name_);
        final String xduName = CharBuffer.join2("XS_LOG_DEBUG_", name_);
        // Define the trace and debug enabled values
        _trace = DebugConsole.XS_LOG_TRACE()
            || SystemEnvironment.getBoolean("XS_LOG_TRACE")
            || SystemEnvironment.getBoolean(xtuName);
        // Debug is implied by trace, so any source that enables trace also enables debug.
        _debug = DebugConsole.XS_LOG_DEBUG()
            || SystemEnvironment.getBoolean("XS_LOG_DEBUG")
            || SystemEnvironment.getBoolean(xduName)
            || _trace;
        // Each dot recurses once: "a.b.c" builds a logger for "a.b", which builds one for "a". A
        // parent's setting carries down to its children, and every construction reads the
        // environment again.
        if (StringFunction.includes(n, ".")) {
            final String pn = StringFunction.beforeLast(n, ".");
            final LogToConsole p = new LogToConsole(pn);
            _trace = _trace || p.isTraceEnabled();
            _debug = _debug || p.isDebugEnabled() || _trace;
        }
        // Whatever the settings above computed, trace and debug end up enabled for every console
        // logger.
        if (true) {
            _trace = true;
        }
        if (true) {
            _debug = true;
        }
    }

    // The full name of this logger
    private String fullName = "";
    // True if trace messages are enabled for this logger
    private boolean _trace = false;
    // True if debug messages are enabled for this logger
    private boolean _debug = false;

    // Prefix the message with the logger name.
    private String addNameBefore(String message) {
        // A message starting with "[", such as one prefixed by InstanceLogger, is joined with a
        // single space: "a.b [42] saved". Others get a dash: "a.b - saved".
        return (StringFunction.startsWith(message, "[")
            ? CharBuffer.join3(fullName, " ", message)
            : CharBuffer.join3(fullName, " - ", message));
    }

//=========================================================
// Logger
//=========================================================

    // Log one message at the debug level.
    /*sapjsdoc*/
    public void debug(String message) {
        debug(message, null, false);
    }

    // Log one message and exception at the debug level.
    /*sapjsdoc*/
    public void debug(String message, RuntimeException exception) {
        debug(message, exception, false);
    }

    // Log one message and exception at the debug level.
    /*sapjsdoc*/
    public void debug(String message, RuntimeException exception, boolean rethrow) {
        // Debug and trace depend on the computed flags. Error, info and warn report always
        // enabled, so their checks always pass.
        if (isDebugEnabled()) {
            DebugConsole.debug(addNameBefore(message), exception, rethrow);
        }
    }

    // Log one message at the error level.
    /*sapjsdoc*/
    public void error(String message) {
        error(message, null, false);
    }

    // Log one message and exception at the error level.
    /*sapjsdoc*/
    public void error(String message, RuntimeException exception) {
        error(message, exception, false);
    }

    // Log one message and exception at the error level.
    /*sapjsdoc*/
    public void error(String message, RuntimeException exception, boolean rethrow) {
        if (isErrorEnabled()) {
            DebugConsole.error(addNameBefore(message), exception, rethrow);
        }
    }

    /**
     * Get a name that identifies the logger.
     *
     * @return a name matched to the logger
     * @sapjsdoc
     */
    public String getName() {
        // Returns the name without the "sap.xs." prefix, not the name passed to the constructor.
        return fullName;
    }

    // Log one message at the info level.
    /*sapjsdoc*/
    public void info(String message) {
        info(message, null, false);
    }

    // Log one message and exception at the info level.
    /*sapjsdoc*/
    public void info(String message, RuntimeException exception) {
        info(message, exception, false);
    }

    // Log one message and exception at the info level.
    /*sapjsdoc*/
    public void info(String message, RuntimeException exception, boolean rethrow) {
        if (isInfoEnabled()) {
            DebugConsole.info(addNameBefore(message), exception, rethrow);
        }
    }

    // True if this logger supports logging debug messages.
    /*sapjsdoc*/
    public boolean isDebugEnabled() {
        return _debug;
    }

    // True if this logger supports logging errors.
    /*sapjsdoc*/
    public boolean isErrorEnabled() {
        return true;
    }

    // True if this logger supports logging info messages.
    /*sapjsdoc*/
    public boolean isInfoEnabled() {
        return true;
    }

    // True if this logger supports logging trace messages.
    /*sapjsdoc*/
    public boolean isTraceEnabled() {
        return _trace;
    }

    // True if this logger supports logging warnings.
    /*sapjsdoc*/
    public boolean isWarnEnabled() {
        return true;
    }

    // Log one message at the trace level.
    /*sapjsdoc*/
    public void trace(String message) {
        trace(message, null, false);
    }

    // Log one message and exception at the trace level.
    /*sapjsdoc*/
    public void trace(String message, RuntimeException exception) {
        trace(message, exception, false);
    }

    // Log one message and exception at the trace level.
    /*sapjsdoc*/
    public void trace(String message, RuntimeException exception, boolean rethrow) {
        if (isTraceEnabled()) {
            DebugConsole.trace(addNameBefore(message), exception, rethrow);
        } else {
            // When trace is off, a trace message is sent to the debug level, where it is still
            // subject to the debug check.
            debug(message, exception, rethrow);
        }
    }

    // Log one message at the warn level.
    /*sapjsdoc*/
    public void warn(String message) {
        warn(message, null, false);
    }

    // Log one message and exception at the warn level.
    /*sapjsdoc*/
    public void warn(String message, RuntimeException exception) {
        warn(message, exception, false);
    }

    // Log one message and exception at the warn level.
    /*sapjsdoc*/
    public void warn(String message, RuntimeException exception, boolean rethrow) {
        if (isWarnEnabled()) {
            DebugConsole.warn(addNameBefore(message), exception, rethrow);
        }
    }
}
