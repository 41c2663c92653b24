package com.sap.cloud.mobile.foundation.core

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.Initializer
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler

/**
 * Started by the app startup library: follows the activities of the process from its start, so
 * the foreground activity is known before the SDK is started.
 */
class SDKProcessObserverInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        AppLifecycleCallbackHandler.register(context.applicationContext as Application)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(ProcessLifecycleInitializer::class.java)
}
