package com.sap.cloud.mobile.foundation.mobileservices

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Service that follows the app going to the background and coming back to the foreground, so a
 * subclass can lock the app after a timeout. [pause] stops it for the time of a user action;
 * [updateApplicationLockState] starts it again.
 */
open class TimeoutLockService : MobileService() {
    private var startedActivities = 0

    /** Whether the app is locked now. */
    private var locked: Boolean = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0) onForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedActivities > 0 && --startedActivities == 0 && !activity.isChangingConfigurations) {
                onBackground()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /** The app came to the foreground. */
    open fun onForeground() {}

    /** The app went to the background. */
    open fun onBackground() {}

    fun updateLockState(locked: Boolean) {
        this.locked = locked
    }

    companion object {
        private fun services() = SDKInitializer.getServices().filterIsInstance<TimeoutLockService>()

        /** Stops the registered lock services until [updateApplicationLockState] is called. */
        @JvmStatic
        fun pause() {
            services().forEach { it.stopService() }
        }

        /** Starts the registered lock services again with the given lock state. */
        @JvmStatic
        fun updateApplicationLockState(locked: Boolean) {
            services().forEach {
                it.startService()
                it.updateLockState(locked)
            }
        }
    }
}
