/*
 * Sets up logback logging for the root logger, writing to a size-capped rolling file in the app
 * files directory, optionally to a second path, and to logcat. It also exports, uploads and clears
 * those log files. The functions share top-level mutable state, so the call order matters.
 * initialContext must run first, because it stores the context and the base path that
 * addLocalFileHandler combines with the file name. addLocalFileHandler then resets the logback
 * context and rebuilds the appenders. clearLog and the download functions rely on the names and
 * patterns it computed.
 */
package com.sap.mdk.client.foundation

import android.content.Context
import android.os.Environment

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.encoder.LayoutWrappingEncoder
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.StatusPrinter

import com.sap.cloud.mobile.foundation.logging.Logging
import com.sap.cloud.mobile.foundation.logging.LoggingService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceListener
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.telemetry.TelemetryService

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.regex.Matcher

import org.slf4j.LoggerFactory

/**
 * The appender names let a later reconfiguration find, detach or reuse the appenders it created
 * earlier.
 */
private const val SAP_ROLLING_FILE_APPENDER_NAME = "SAPRollingFileAppender"
private const val SAP_ROLLING_FILE_APPENDER_NAME_2 = "SAPRollingFileAppender_2"
private const val CONSOLE_LOGGER_PATTERN = "%d{dd-MM-yyyy HH:mm:ss.SSS} [%thread] %-5level %logger{35} - %msg%n"
private const val HTTP_HEADER_X_SMP_LOG_CORRELATION_ID = "X-SMP-LOG-CORRELATION-ID"

/**
 * All of this state is null until initialContext and addLocalFileHandler run, and the `!!` uses
 * below throw NullPointerException before that.
 */
private var rootLogger: Logger? = null
private var loggerContext: LoggerContext? = null
private var rollingFileAppender: RollingFileAppender<ILoggingEvent>? = null
private var rollingFileAppender2: RollingFileAppender<ILoggingEvent>? = null
private var appContext: Context? = null

private var fileBaseName: String? = null
private var fileExtension: String? = null
/**
 * This is a regex string in which "%i" marks the rollover index; deleteLogFile turns it into
 * concrete patterns.
 */
private var fileNamePattern: String? = null

var logFileName: String? = null
    private set
var logFilePath: String? = null
var logFilePath2: String? = null
private var logFileSizeInMegaBytes: Int = 0
var downloadLogFileName : String? = null

/**
 * Passing a null context throws on `!!`. The trailing separator lets `logFilePath + logFileName`
 * form a full path. Clearing logFilePath2 keeps the second appender off unless it is set again
 * before addLocalFileHandler.
 */
fun initialContext(context: Context?){
    appContext = context
    logFilePath = context!!.filesDir.absolutePath + File.separator
    logFilePath2 = null
}
/**
 * Only the primary log in filesDir is checked, never the copy under logFilePath2.
 */
fun logFileExists() : Boolean {
    if (appContext != null && logFileName != null){
        val path = appContext!!.filesDir.absolutePath
        return File(path, logFileName).exists()
    }
    return false
}

/**
 * The old appenders are detached before the context reset, and the names and size are stored
 * before getRollingFileAppender reads them. For "app.log", the base is "app", the extension is
 * ".log" and the pattern is "(.*)/app_%i.log".
 */
fun addLocalFileHandler(fileName: String, maxFileSizeInMegaBytes: Int): Unit {
    downloadLogFileName = fileName
    rootLogger = Logging.getRootLogger()
    rootLogger!!.detachAppender(SAP_ROLLING_FILE_APPENDER_NAME)
    if(logFilePath2 != null) {
        rootLogger!!.detachAppender(SAP_ROLLING_FILE_APPENDER_NAME_2)
    }
    loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
    loggerContext!!.reset() //reset context

    logFileName =fileName
    logFileSizeInMegaBytes = maxFileSizeInMegaBytes
    fileBaseName = getFileBaseName(fileName)
    fileExtension = getFileExtension(fileName)
    fileNamePattern = "(.*)" + File.separator + fileBaseName + "_%i" + fileExtension  //Regex string for <base>_%i<extension>

    // New loggers start at ERROR; activateLogLevel can raise or lower this afterwards.
    rootLogger!!.level = Level.ERROR
    rollingFileAppender = getRollingFileAppender(logFilePath, SAP_ROLLING_FILE_APPENDER_NAME)
    rollingFileAppender?.start()
    rootLogger!!.addAppender(rollingFileAppender)
    if(logFilePath2 != null) {
        rollingFileAppender2 = getRollingFileAppender(logFilePath2, SAP_ROLLING_FILE_APPENDER_NAME_2)
        rollingFileAppender2?.start()
        rootLogger!!.addAppender(rollingFileAppender2)
    }
    //log status info
    StatusPrinter.print(loggerContext)
    //log start banner
    mdcInfo("Logger Started...\n")
    // Reuse the logcat appender if it is already attached.
    val logcatAppender = rootLogger!!.getAppender("SAPLogcatAppender") as? LogcatAppender
    // Create LogCat appender if not already created
    if(logcatAppender==null) {
        val encoder = PatternLayoutEncoder()     // create a console appender
        encoder.context = loggerContext
        // override default pattern
        encoder.pattern = CONSOLE_LOGGER_PATTERN
        encoder.start()
        val consoleAppender = LogcatAppender()
        consoleAppender.name = "SAPLogcatAppender"
        consoleAppender.context = loggerContext
        consoleAppender.encoder = encoder
        consoleAppender.start()
        rootLogger!!.addAppender(consoleAppender)
    }else {
        // An already attached logcat appender is stopped and started again so that it is active
        // under the new context.
        logcatAppender.stop()
        logcatAppender.start()
    }

}

/**
 * Each call builds a fresh encoder and fresh policies, but it reuses an appender that is already
 * attached under the same name. The lazy flag defers opening the file until the first event is
 * written.
 */
private fun getRollingFileAppender(logFilePath: String?, appenderName: String): RollingFileAppender<ILoggingEvent> {
    val layoutEncoder = LayoutWrappingEncoder<ILoggingEvent>()
    layoutEncoder.layout = SapFileLayout()
    layoutEncoder.setImmediateFlush(true)

    var rollingFileAppender: RollingFileAppender<ILoggingEvent>? = rootLogger!!.getAppender(appenderName) as? RollingFileAppender<ILoggingEvent>
    if (rollingFileAppender == null) {
        rollingFileAppender = RollingFileAppender()
        rollingFileAppender.name = appenderName
    }
    rollingFileAppender.isAppend = true
    rollingFileAppender.file = logFilePath + logFileName
    rollingFileAppender.setLazy(true)
    rollingFileAppender.encoder = layoutEncoder
    rollingFileAppender.context = loggerContext

    //triggers rollover once the log file size reaches maxFileSizeInMegaBytes Mb
    val triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>().apply {
        // A value of 5 gives "5MB"; a rollover happens once the active file grows past that size.
        this.maxFileSize = FileSize.valueOf("${logFileSizeInMegaBytes}MB")
        this.context = loggerContext
        this.start()
    }
    rollingFileAppender.triggeringPolicy = triggeringPolicy

    val fixedWindowRollingPolicy = FixedWindowRollingPolicy().apply {
        this.fileNamePattern = logFilePath + fileBaseName + "_%i" + fileExtension
        this.context = loggerContext
        this.setParent(rollingFileAppender)
        // Because minIndex and maxIndex are both 1, only one rolled file such as app_1.log exists,
        // and each rollover replaces it.
        this.minIndex = 1
        this.maxIndex = 1
        this.start()
    }
    rollingFileAppender.rollingPolicy = fixedWindowRollingPolicy

    return rollingFileAppender
}

/**
 * Level.toLevel falls back to DEBUG for null or unrecognized names, so a bad string switches the
 * level to DEBUG. The warning is logged only when the level actually changes.
 */
fun activateLogLevel(severity: String?) {
    val inputLevel = Level.toLevel(severity)
    if (inputLevel != Logging.getRootLogger().level) {
        Logging.getRootLogger().level = inputLevel
        mdcWarn("Log level has been changed to: %s", inputLevel)
    }
}

/**
 * Levels outside DEBUG, ERROR, WARN and INFO, such as TRACE, are not logged as messages;
 * logMessage reports them as invalid instead.
 */
fun log(message: String, severity: String?): Unit {
    val inputLevel = Level.toLevel(severity)
    if(inputLevel != null){
        logMessage(message, inputLevel)
    }else {
        logMessage(message, rootLogger!!.level)
    }

}

/**
 * JvmOverloads gives Java callers a no-argument version. Copy failures are caught and logged
 * rather than thrown, but a missing appContext throws before the try.
 */
@JvmOverloads
@Throws(IOException::class)
fun downloadLogFile(outputStream: OutputStream? = null) {
    val path = appContext!!.filesDir.absolutePath
    val src = File(path, logFileName)

    if(outputStream != null) {
        try {
            copy(src, outputStream)
        } catch (e: Exception) {
            mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions.", e)
        }
    }else{
        try {
            val dst_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            val destination = File(dst_path, logFileName)
            // A previous export left the file read-only, so it must be made writable again before
            // it can be overwritten.
            if (destination.exists()) {
                destination.setWritable(true)
            }
            copy(src, destination)
            if (destination.setReadOnly()) {
                mdcInfo("External file is set to read only")
            }
        } catch (e: Exception) {
            mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions.", e)
        }
    }
}

/**
 * Returns the first LoggingService registered with SDKInitializer, or null when none is
 * registered.
 */
public fun getLoggingService(): LoggingService? {
        for(it in SDKInitializer.getServices()) {
            if(it is LoggingService) {
                return it
            }
        }
    return null
}

public fun uploadLogFile(resolve: IPromiseCallback, reject: IPromiseCallback) {
            val logService = getLoggingService()
            // The listener settles the promise asynchronously. A result that is neither SUCCESS
            // nor FAILURE calls neither callback.
            val requestId = logService?.upload(null, null, object : ServiceListener<Boolean> {
                override fun onServiceDone(result: ServiceResult<Boolean>) {
                    if (result is ServiceResult.SUCCESS) {
                        resolve.onResolve(true)
                    } else if (result is ServiceResult.FAILURE) {
                        val errorMessage = result.message
                        val exception = Exception(errorMessage)
                        reject.onRejected(null, errorMessage, exception)
                    }
                }
            });
            // A null requestId comes from a missing service, via the safe call, or from upload
            // returning null, and it rejects synchronously.
            if (requestId == null) {
                val errorMessage = "Logger service is not found"
                val exception = Exception(errorMessage)
                reject.onRejected(null, errorMessage, exception)
            }
}

/**
 * A missing source returns without writing anything. The caller owns `out`, which is not closed
 * here; only the input stream is closed.
 */
@Throws(IOException::class)
fun copy(src: File, out: OutputStream) {
    if (!src.exists()) {
        return
    }
    val inStream = FileInputStream(src)
    inStream.use {
        val buf = ByteArray(1024)
        var len = 0
        len = it.read(buf)
        // read returns -1 at end of file, which ends the 1 KB chunk loop.
        while (len > 0) {
            out.write(buf, 0, len)
            len = it.read(buf)

        }
    }
}

/**
 * The destination file is created if it is absent. FileOutputStream truncates any existing
 * content, and the stream is closed after the copy.
 */
@Throws(IOException::class)
fun copy(src: File, dst: File) {
    if (!src.exists()) {
        return
    }
    if (!dst.exists() ) {
        val isSuccess = dst.createNewFile()
        if (isSuccess) {
            mdcInfo("New file is created for copying")
        }
    }
    val outStream = FileOutputStream(dst)
    outStream.use {
        copy(src, it)
    }
}

/**
 * Only these four levels produce a log call. Any other level, including null, is reported through
 * the warning path.
 */
private fun logMessage(message: String, logLevel: Level?) {
    if (logLevel == Level.DEBUG)
        rootLogger!!.debug(message)
    else if (logLevel == Level.ERROR)
        rootLogger!!.error(message)
    else if (logLevel == Level.WARN)
        rootLogger!!.warn(message)
    else if (logLevel == Level.INFO)
        rootLogger!!.info(message)
    else
        mdcWarn("Log level is not valid: %s", logLevel)
}

/**
 * "app.log" gives "app" and "archive.tar.gz" gives "archive.tar". A name with no dot, or whose
 * only dot is the first character such as ".log", is returned whole.
 */
private fun getFileBaseName(fileName: String): String {
    val i = fileName.lastIndexOf(".")
    if (i > 0) {
        return fileName.substring(0, i)
    }
    return fileName
}

/**
 * This is the counterpart of getFileBaseName. "app.log" gives ".log", while "app" or ".log" gives
 * "".
 */
private fun getFileExtension(fileName: String): String {
    val i = fileName.lastIndexOf(".")
    if (i > 0) {
        return fileName.substring(i, fileName.length)
    }
    return ""
}

/**
 * Nothing happens unless addLocalFileHandler has created the primary appender. Each appender is
 * stopped before its files are deleted. Afterwards the appenders stay stopped until
 * addLocalFileHandler runs again.
 */
fun clearLog() {
    if (rollingFileAppender != null) {
        rollingFileAppender!!.stop()
        deleteLogFile(logFilePath)
        if(logFilePath2 != null) {
            if (rollingFileAppender2 != null) {
                rollingFileAppender2!!.stop()
                deleteLogFile(logFilePath2)
            }
        }
    }
}

/**
 * Candidate files are matched by their full path, with the leading "(.*)" absorbing the directory
 * part.
 */
private fun deleteLogFile(logfilePath: String?){
    if(logfilePath == null) {
        return
    }
    val files: Array<File> = File(logfilePath).listFiles()

    // quoteReplacement only escapes backslashes and dollar signs. The "%i" is then replaced with a
    // single digit class, so "(.*)/app_%i.log" becomes "(.*)/app_\d.log", which matches
    // ".../app_1.log".
    var fileToEncodedRegex: String = Matcher.quoteReplacement(fileNamePattern)
    //Replace the format char with regex. For example <base>_%i<extension> -> <base>_\d<extension>
    fileToEncodedRegex = fileToEncodedRegex.replace("%i", "\\d")

    // Iterate over each file in the directory
    for (file in files) {
        if (file.toString().matches(fileToEncodedRegex.toRegex()) && !file.delete())
            mdcWarn("Delete log files failed.")
        //Remove "_%i" from the pattern and match with the file name
        //For example <base>_%i<extension> -> <base><extension>
        //This is the current log file, without the rollover index
        if (file.toString().matches(fileNamePattern!!.replace("_%i".toRegex(), "").toRegex()) && !file.delete())
            mdcWarn("Delete log files failed.")
    }
}

/**
 * A null key throws on `!!`, and the exception is caught and logged. When no TelemetryService is
 * registered, the safe call makes this a no-op.
 */
fun storeCustomEvent(key: String?, date: Date?, duration: Double?) {
    try {
        SDKInitializer.getService<TelemetryService>(TelemetryService::class)?.event(key!!, date, duration)
    } catch (ex: Exception) {
        mdcError("Logger CustomEvent:", ex)
    }
}

@Throws(IOException::class)
fun downloadLogFileStream(inFile: File, outputStream: OutputStream? = null) {

    // When a stream is given, a missing inFile makes copyFrom return null, and nothing is written
    // or reported.
    if(outputStream != null){
        try {
            outputStream.copyFrom(inFile)
        } catch (e: Exception) {
            mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions.", e)
        }
    } else{
        try {
            val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            // The elvis branch runs only when downloadLogFileName is null. The run block's
            // trailing `if` evaluates to Unit, so that branch is never reached otherwise. A
            // missing inFile still marks the destination read-only.
            downloadLogFileName?.let { File(fileDir, it) }?.copyLogFrom(inFile)?.run{
                if (this.setReadOnly()){
                    mdcInfo("External file is set to read only")
                }
            } ?: run {
                mdcError("Failed to download log files to external storage.", "log file name is empty")
            }
        }catch (e: Exception) {
            mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions.", e)
        }
    }
}

// Copies the file into this stream without closing the stream; returns null if the file does not exist.
@Throws(IOException::class)
fun OutputStream.copyFrom(file: File): Unit? = file.takeIf { it.exists() }?.let { existingFile ->
    FileInputStream(existingFile).use {
        // The loop matches copy(src, out): it uses 1 KB chunks until read returns -1.
        val buf = ByteArray(1024)
        var len = 0
        len = it.read(buf)
        while (len > 0) {
            write(buf, 0, len)
            len = it.read(buf)
        }
    }
}

@Throws(IOException::class)
fun File.copyLogFrom(from: File): File = also {
    if (from.exists()) {
        if (!exists()) {
            if (it.createNewFile()) {
                mdcInfo("New file is created for copying")
            }
        }
        FileOutputStream(it).use {outputStream ->
            outputStream.copyFrom(from)
        }
    }
}
