package com.sap.cloud.mobile.foundation.logging

import ch.qos.logback.classic.Logger
import ch.qos.logback.core.FileAppender
import java.io.File
import org.slf4j.LoggerFactory

/**
 * Access to the logback-android root logger, whose appenders the app configures.
 */
object Logging {
    fun getRootLogger(): Logger = LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME) as Logger

    /**
     * Files written by the root logger's file appenders, in the order the appenders were added.
     */
    internal fun getLogFiles(): List<File> =
        getRootLogger().iteratorForAppenders().asSequence()
            .filterIsInstance<FileAppender<*>>()
            .mapNotNull { appender -> appender.file?.let { File(it) } }
            .toList()
}
