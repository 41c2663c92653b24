/*
 * Wraps one named logback logger and forwards a message at a chosen level only when that level is
 * at or above the SDK root logger's level.
 */
package com.sap.mdk.client.foundation

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger

import com.sap.cloud.mobile.foundation.logging.Logging

import org.slf4j.LoggerFactory

class SharedLogger(name: String) {
    val logger = LoggerFactory.getILoggerFactory().getLogger(name) as Logger

    
    /**
     * Compares logback's integer levels: with the root at WARN (30000), INFO (20000) fails and is
     * dropped, while ERROR (40000) passes.
     */
    private fun isLogSeverityHigher(logLevel: Level): Boolean {
        return Logging.getRootLogger().getLevel().toInt() <= logLevel.toInt()
    }

    fun log(logLevel: Level, message: String?) {
        if (!isLogSeverityHigher(logLevel)) {
            return
        }
        val logger = this.logger
        // The named logger's level is set to the message's level so that logback's own threshold
        // check lets the message through.
        logger.level = logLevel
        if (logLevel == Level.ERROR) {
            logger.error(message)
        } else if (logLevel == Level.WARN) {
            logger.warn(message)
        } else if (logLevel == Level.INFO) {
            logger.info(message)
        } else {
            logger.debug(message)
        }
    }
}
