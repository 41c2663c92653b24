/*
 * Turns a flow notification Intent into a flow start and shows a themed loading screen meanwhile.
 * onStart reads the notification type once, guarded by flowLaunched. The flag is kept in the saved
 * instance state, so a recreated activity does not start the flow again. The Restore and
 * ChangePasscode flows each get a copy of the shared flow context from FlowContextRegistry, and
 * their result callbacks finish this activity.
 */
package com.sap.cloud.mobile.flows.compose.ui

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle

import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.cloud.mobile.flows.compose.services.FlowTimeoutLockService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer

import org.slf4j.LoggerFactory

/**
 * Handles a flow notification: restores for a credentials update, otherwise starts the change passcode flow.
 */
class NotificationActivity : FragmentActivity() {

    companion object {
        private val logger = LoggerFactory.getLogger(NotificationActivity::class.java)
    }

    private var flowLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh launch has no saved state, so the flag starts false.
        flowLaunched = savedInstanceState?.getBoolean("sdk_flow_notification_launched") ?: false
        setContent {
            ComposableSingletons.NotificationActivity.themedLoadingScreen()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("sdk_flow_notification_launched", flowLaunched)
    }

    override fun onStart() {
        super.onStart()
        // The flag is set before any flow starts, so a later onStart, for example on returning
        // from the flow, does not launch it twice.
        if (flowLaunched) return
        flowLaunched = true
        // A missing extra, or any type other than UPDATE_CREDENTIALS, takes the change passcode
        // branch.
        when (intent.getStringExtra("sdk_flow_notification_type")) {
            "UPDATE_CREDENTIALS" -> {
                val flowContext = FlowContextRegistry.flowContext.copy(FlowType.Restore)
                FlowUtil.startRestoreIfLocked(this, flowContext, {
                    with(FlowUtil) {
                        it.populateCustomBundle {
                            // skip notification when restore
                            skipNotificationWhenRestore(true)
                        }
                    }
                }) { resultCode, _ ->
                    if (resultCode == RESULT_OK) {
                        // Only a successful restore opens BasicAuthenticationActivity, but the
                        // finish call below runs for every result, so this activity ends whenever
                        // the restore flow returns.
                        val intent = Intent().apply {
                            setClass(this@NotificationActivity, BasicAuthenticationActivity::class.java)
                        }
                        startActivity(intent)
                    }
                    finish()
                }
            }
            else -> {
                // Runs on the first start only, so the lock state is checked once when the
                // flow is launched.
                val timeoutLockService = SDKInitializer.getService(FlowTimeoutLockService::class)
                if (timeoutLockService != null) {
                    // if app is running
                    val userStore = UserSecureStoreDelegate.getInstance()
                    // An open user store means the app is unlocked, so the change can start at
                    // once; otherwise no flow is started from here.
                    if (userStore.isUserStoreOpen()) {
                        logger.debug("start change passcode flow when app started and not locked")
                        // start change passcode when app is running and not locked
                        startChangePasscode()
                    } else {
                        logger.debug("app started and locked, finish this and restore flow will change passcode")
                        finish()
                    }
                } else {
                    // start change passcode when app is not running
                    logger.debug("app not started, start change passcode flow.")
                    startChangePasscode()
                }
            }
        }
    }

    private fun startChangePasscode() {
        val flowContext = FlowContextRegistry.flowContext.copy(FlowType.ChangePasscode)
        // The result code and data are ignored, and the activity finishes whatever the flow
        // returns.
        FlowUtil.startFlow(this, flowContext) { _, _ ->
            finish()
        }
    }
}
