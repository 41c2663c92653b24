package com.sap.cloud.mobile.foundation.authentication

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Tracks the activity in the foreground, which sign-in and logout use to show their pages.
 * [register] is called once when the SDK starts.
 */
class AppLifecycleCallbackHandler private constructor() : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null
    private var registered = false

    /**
     * The most recently created, started or resumed activity, until it is destroyed.
     */
    val activity: Activity?
        get() = current?.get()

    private fun track(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)

    override fun onActivityStarted(activity: Activity) = track(activity)

    override fun onActivityResumed(activity: Activity) = track(activity)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) {
            current = null
        }
    }

    companion object {
        private val instance = AppLifecycleCallbackHandler()

        @JvmStatic
        fun getInstance(): AppLifecycleCallbackHandler = instance

        /**
         * Starts tracking the activities of [application]; later calls do nothing.
         */
        @JvmStatic
        @Synchronized
        fun register(application: Application) {
            if (!instance.registered) {
                application.registerActivityLifecycleCallbacks(instance)
                instance.registered = true
            }
        }
    }
}
