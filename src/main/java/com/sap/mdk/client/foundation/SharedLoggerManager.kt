/*
 * Keeps a registry of SharedLogger instances keyed by name and routes log calls with a string
 * severity to them, creating each logger on first use. The mdc* helpers all log under the
 * 'SAP.MDC' name, formatting printf-style arguments first.
 */
package com.sap.mdk.client.foundation

import ch.qos.logback.classic.Level

private val loggers = hashMapOf<String, SharedLogger>()
const val DELETE_DEFAULT_LOG_FAILED = "Delete default log file log.0.log failed."
const val DELETE_LOG_FAILED = "Delete log files failed."
const val INFO_LOGLEVEL_CHANGED = "Log level has been changed to: %s"
const val WARN_LOGLEVEL_INVALID = "Log level is not valid: %s"

/**
 * An unknown severity parses to null, and the message is dropped without creating a logger.
 */
fun log(name: String, severity: String, message: String?) {
    parseLogLevel(severity)?.let { logLevel ->
        if (loggers[name] == null) {
            loggers[name] = SharedLogger(name)
        }
        loggers[name]?.log(logLevel, message)
    }
}

private fun mdcLog(severity: String, message: String?, vararg arguments: Any?) {
    // A null message stays null and skips formatting.
    log ("SAP.MDC", severity, message?.let { formatMessage(message, *arguments) })
}

/**
 * Returns null for a name that has not yet logged with a valid severity.
 */
fun getLogger(name: String): SharedLogger? {
    return loggers[name]
}

/**
 * Only formats when arguments are given, so a message with a literal % and no arguments is logged
 * as is.
 */
fun formatMessage(messageFormat: String, vararg arguments: Any?): String {
    var message = messageFormat
    if (arguments.isNotEmpty()) {
        message = String.format(messageFormat, *arguments)
    }
    return message
}

/**
 * Case-insensitive; 'log' is treated as debug.
 */
private fun parseLogLevel(severity: String): Level? {
    return when (severity.lowercase()) {
        "debug", "log" -> Level.DEBUG
        "info" -> Level.INFO
        "warn" -> Level.WARN
        "error" -> Level.ERROR
        "off" -> Level.OFF
        else -> null
    }
}

fun mdcError(message: String?, vararg arguments: Any?) {
    mdcLog("error", message, *arguments)
}

fun mdcWarn(message: String?, vararg arguments: Any?) {
    mdcLog("warn", message, *arguments)
}

fun mdcInfo(message: String?, vararg arguments: Any?) {
    mdcLog("info", message, *arguments)
}

fun mdcDebug(message: String?, vararg arguments: Any?) {
    mdcLog("debug", message, *arguments)
}
