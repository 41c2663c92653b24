package com.sap.mdk.client.foundation

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.classic.spi.ThrowableProxyUtil
import ch.qos.logback.core.LayoutBase
import java.text.SimpleDateFormat
import java.util.Locale
import org.slf4j.MDC

/**
 * Writes one line per event: #timestamp#level#correlationId#logger#thread#message[stack]#, then a
 * newline.
 */
internal class SapFileLayout : LayoutBase<ILoggingEvent>() {
    // Set-up the SimpleDateFormat to be used by the formatter
    private val mLogDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH)

    /**
     * Formats a log event into a string delimited by '#' signs.
     * @param event The event being formatted
     * @return The formatted string
     */
    override fun doLayout(event: ILoggingEvent?): String {
        requireNotNull(event) { "event must not be null" }
        val sb = StringBuilder(128)
        sb.append('#')                                            // Delimiter for beginning of line
        sb.append(mLogDateFormat.format(event.timeStamp))        // timestamp
        sb.append('#')                                            // Delimiter
        // TRACE events are written with the log type PATH.
        if (event.level.toString() == "TRACE") {
            sb.append("PATH#")                // Log type
        } else {
            sb.append(event.level).append('#')                   // Log type
        }

        val correlationID = MDC.get("X-SMP-LOG-CORRELATION-ID")
        // A missing or blank ID still writes its delimiter, so every line has the same number of
        // fields. Any character up to space counts as blank.
        if (correlationID != null) {
            if (correlationID.trim { it <= ' ' }.isNotEmpty()) {
                sb.append(correlationID).append('#')
            } else {
                sb.append('#')                    // Delimiter
            }
        } else {
            sb.append('#')                    // Delimiter
        }

        // Append the logger name and thread name
        sb.append(replaceInvalidChars(event.loggerName)).append('#')
        sb.append(replaceInvalidChars(event.threadName)).append('#')

        // Append the log statement
        val message = event.formattedMessage
        sb.append(replaceInvalidChars(message))

        // Append stack trace with new line delimiter between message and stack trace
        val throwableProxy = event.throwableProxy
        if (throwableProxy != null) {
            if (message.trim { it <= ' ' }.isNotEmpty()) {
                sb.append("\\u000D")
            }
            sb.append(replaceInvalidChars(ThrowableProxyUtil.asString(throwableProxy)))
        }

        // Append the log statement delimiter
        sb.append("#\n")

        return sb.toString()
    }

    /**
     * Replace the reserved characters with escaped values
     * @param value String containing the log message
     * @return String with reserved character replaced.
     */
    private fun replaceInvalidChars(value: String): String {
        // See if there is anything to replace
        val hashIndex = value.indexOf('#')
        val lfIndex = value.indexOf('\n')
        val crIndex = value.indexOf('\r')
        // Fast path: the input is returned unchanged when it holds no '#', LF or CR.
        if (hashIndex == -1 && lfIndex == -1 && crIndex == -1) {
            return value
        }

        var minIndex = Int.MAX_VALUE
        if (hashIndex != -1) {
            minIndex = hashIndex
        }
        if (lfIndex != -1 && lfIndex < minIndex) {
            minIndex = lfIndex
        }
        if (crIndex != -1 && crIndex < minIndex) {
            minIndex = crIndex
        }
        val sb = StringBuilder(value.length * 2)
        if (minIndex > 0) {
            sb.append(value, 0, minIndex)
        }
        for (i in minIndex until value.length) {
            val ch = value[i]
            if (ch == '#') {
                sb.append("\\u0023")
            } else if (ch == '\n') {
                sb.append("\\n")
            } else if (ch == '\r') {
                sb.append("\\r")
            } else {
                sb.append(ch)
            }
        }
        return sb.toString()
    }

}
