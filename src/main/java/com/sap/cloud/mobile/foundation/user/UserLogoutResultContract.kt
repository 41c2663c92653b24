/*
 * Starts UserLogoutActivity with the start URL as an extra and turns its result into a Boolean.
 * The invoked flag lets only the first invokeCallback reach the callback, so the activity's result
 * and the observer's false on destroy are reported once.
 */
package com.sap.cloud.mobile.foundation.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts [UserLogoutActivity] with the logout URL and delivers its result to [callback], at most
 * once.
 */
internal class UserLogoutResultContract(private val callback: (Boolean) -> Unit) : ActivityResultContract<String, Boolean>() {
    private val invoked = AtomicBoolean(false)

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, UserLogoutActivity::class.java).putExtra(UserLogoutActivity.KEY_START_URL, input)

    /**
     * True only for RESULT_OK with the result extra set to true. A cancel or a missing intent
     * gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && intent?.getBooleanExtra(UserLogoutActivity.KEY_RESULT, false) == true

    fun invokeCallback(result: Boolean) {
        // compareAndSet keeps this to one winner even across threads.
        if (invoked.compareAndSet(false, true)) {
            callback(result)
        }
    }
}
