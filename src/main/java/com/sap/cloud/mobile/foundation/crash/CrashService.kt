package com.sap.cloud.mobile.foundation.crash

import android.app.Application
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import java.io.File

/**
 * Writes a report of an uncaught exception to the app's files (folder "crash"), once the user has
 * consented; the exception then goes on to the handler that was there before.
 */
class CrashService : MobileService() {
    @Volatile
    var consented: Boolean = false
        private set

    override fun init(application: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (consented) {
                runCatching {
                    val dir = File(application.filesDir, "crash").apply { mkdirs() }
                    File(dir, "crash-${System.currentTimeMillis()}.txt").writeText(throwable.stackTraceToString())
                }
            }
            previous?.uncaughtException(thread, throwable)
        }
    }

    fun setConsented(consented: Boolean) {
        this.consented = consented
    }
}
