package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * An instance-identifying logger decorator.
 *  </p>
 * Each message is prefixed with "[instance] " before it is passed to the
 * delegate {@link Logger}, so that log entries can be associated with the
 * object instance that produced them.
 */
@SuppressWarnings("all")
public class InstanceLogger extends Logger {
    // The instance identifier. May be the empty string.
    /**
     * Get the instance identifier.
     *
     * This name can associate log entries with a specific object instance.
     *
     * @return the instance identifier
     * @sapjsdoc
     */
    public String getInstance() {
        return _instance;
    }

    /**
     * Set once by the constructor and never changed. An empty identifier still produces the "[] "
     * prefix.
     */
    private String _instance;

    // The delegate logger.
    private final Logger getLogger() {
        // Every delegate call goes through this check rather than reading logger_ directly,
        // because the constructor accepts a null delegate.
        return CheckProperty.isDefined(this, "logger", logger_);
    }

    private final void setLogger(Logger logger) {
        logger_ = logger;
    }

    private Logger logger_;

    // Prefix the message with an instance identifier.
    private String addInstanceBefore(String message) {
        // Example: instance "42" and message "saved" give "[42] saved". LogToConsole sees the
        // leading "[" and joins its own name with a single space instead of " - ".
        return CharBuffer.join4("[", getInstance(), "] ", message);
    }

//=========================================================
// Constructors
//=========================================================

    /**
     * Create an instance logger with the specified identifier.
     *
     * @param instance the instance identifier
     * @param logger the delegate logger
     * @sapjsdoc
     */
    public InstanceLogger(String instance, Logger logger) {
        _instance = instance;
        setLogger(logger); // Can be null
    }

    // Log one message at the debug level.
    /**
     * Log at debug level.
     *
     * @param message the message to log
     * @sapjsdoc
     */
    public void debug(String message) {
        // The one- and two-argument forms fill in a null exception and no rethrow, so all level
        // filtering happens in the three-argument form.
        debug(message, null, false);
    }

    // Log one message and exception at the debug level.
    /**
     * Log at debug level.
     *
     * @param message the message to log
     * @param exception an exception associated with the message
     * @sapjsdoc
     */
    public void debug(String message, RuntimeException exception) {
        debug(message, exception, false);
    }

    // Log one message and exception at the debug level.
    /**
     * Log at debug level.
     *
     * @param message the message to log
     * @param exception an exception associated with the message
     * @param rethrow if true, rethrow the exception
     * @rethrows when rethrow is true and exception is not null
     * @sapjsdoc
     */
    public void debug(String message, RuntimeException exception, boolean rethrow) {
        // Checking the level first avoids building the prefixed string when the delegate would
        // discard it. The level itself is always the delegate's.
        if (isDebugEnabled()) {
            getLogger().debug(addInstanceBefore(message), exception, rethrow);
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
            getLogger().error(addInstanceBefore(message), exception, rethrow);
        }
    }

    /**
     * Get a name that identifies the logger.
     *
     * @return a name matched to the logger
     * @sapjsdoc
     */
    public String getName() {
        // The name is the delegate's; the instance identifier is not part of it.
        return getLogger().getName();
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
            getLogger().info(addInstanceBefore(message), exception, rethrow);
        }
    }

    // True if this logger supports logging debug messages.
    /*sapjsdoc*/
    public boolean isDebugEnabled() {
        // Each level query is forwarded, so enabling a level on the delegate also enables it here.
        return getLogger().isDebugEnabled();
    }

    // True if this logger supports logging error messages.
    /*sapjsdoc*/
    public boolean isErrorEnabled() {
        return getLogger().isErrorEnabled();
    }

    // True if this logger supports logging info messages.
    /*sapjsdoc*/
    public boolean isInfoEnabled() {
        return getLogger().isInfoEnabled();
    }

    // True if this logger supports logging trace messages.
    /*sapjsdoc*/
    public boolean isTraceEnabled() {
        return getLogger().isTraceEnabled();
    }

    // True if this logger supports logging warning messages.
    /*sapjsdoc*/
    public boolean isWarnEnabled() {
        return getLogger().isWarnEnabled();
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
            getLogger().trace(addInstanceBefore(message), exception, rethrow);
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
            getLogger().warn(addInstanceBefore(message), exception, rethrow);
        }
    }
}
