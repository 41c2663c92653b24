/*
 * Drives the top-level logging functions in the order a script host uses them: add a file handler,
 * set the level, log, read the file back, upload it to a local mobile services server, then clear
 * it. The upload needs ClientProvider and SettingsProvider set and a LoggingService started first,
 * and the test waits on a latch for the promise. Other tests cover named loggers created from
 * severity names, message formatting, and copying a file that does not exist.
 */
package com.sap.mdk.client.foundation

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.logging.Logging
import com.sap.cloud.mobile.foundation.logging.LoggingService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import mobileservices.MobileServicesServer

/** Client logging as the script host drives it: file handler, level, log, upload, clear. */
@RunWith(RobolectricTestRunner::class)
class LoggerManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Reads the current log file into memory through downloadLogFile, so the assertions see what
     * was written.
     */
    private fun logText(): String = ByteArrayOutputStream().also { downloadLogFile(it) }.toString()

    @Test
    fun logsAtTheActiveLevelUploadsAndClears() {
        val server = MobileServicesServer()
        try {
            initialContext(context)
            addLocalFileHandler("client.log", 1)
            // At WARN, the warn message is kept and the debug one is filtered out; mdcError's
            // message is formatted from its arguments, giving formatted error 7.
            activateLogLevel("WARN")
            log("kept message", "warn")
            log("dropped message", "debug")
            mdcError("formatted %s %d", "error", 7)
            assertTrue(logFileExists())
            val text = logText()
            assertTrue(text.contains("#WARN#") && text.contains("kept message"))
            assertTrue(text.contains("formatted error 7"))
            assertFalse(text.contains("dropped message"))

            // The HTTP client, the server URL with app and device ids, and a started
            // LoggingService are all set up before uploadLogFile is called.
            ClientProvider.set(OkHttpClient())
            SettingsProvider.set(SettingsParameters(server.url(), "app.id", "dev1"))
            SDKInitializer.start(context, LoggingService())
            val done = CountDownLatch(1)
            var result: Any? = null
            // One callback serves both outcomes: a resolve stores its value and a rejection stores
            // its message, so the check for true tells which one happened.
            val promise = object : IPromiseCallback {
                override fun onResolve(value: Any?) { result = value; done.countDown() }
                override fun onRejected(code: String?, message: String?, error: Exception?) { result = message; done.countDown() }
            }
            uploadLogFile(promise, promise)
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertEquals(true, result)
            // single() requires exactly one upload, and that upload must contain the message kept
            // at WARN.
            assertTrue(server.logUploads().single().contains("kept message"))

            clearLog()
            assertFalse(logFileExists())
        } finally {
            server.close()
        }
    }

    @Test
    fun namedLoggersFollowSeverityNames() {
        // The root level is set first; after a LOG call the named logger is expected at DEBUG.
        Logging.getRootLogger().level = ch.qos.logback.classic.Level.DEBUG
        // An unknown severity name leaves no logger registered under that name.
        log("Custom.Logger", "nonsense", "x")
        assertNull(getLogger("Custom.Logger"))
        log("Custom.Logger", "LOG", "x")
        assertEquals(ch.qos.logback.classic.Level.DEBUG, getLogger("Custom.Logger")!!.logger.level)
        // A lone percent sign with no arguments comes back unchanged instead of being treated as a
        // format.
        assertEquals("100% sure", formatMessage("100% sure"))
        assertEquals("a-1", formatMessage("%s-%d", "a", 1))
    }

    @Test
    fun copyingAMissingLogLeavesTheTargetEmpty() {
        val out = ByteArrayOutputStream()
        // Copying from a file that does not exist writes nothing and throws nothing, and copyFrom
        // returns null for it.
        copy(File(context.filesDir, "none.log"), out)
        assertEquals(0, out.size())
        assertNull(out.copyFrom(File(context.filesDir, "none.log")))
    }
}
