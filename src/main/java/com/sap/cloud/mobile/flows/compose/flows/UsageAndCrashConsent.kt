/*
 * Shows the usage and crash-report consent screens and passes the user's choice to the caller as a
 * step string plus an accepted flag. Each function makes one SingleClickHandler whose lastClick is
 * shared by both of its buttons. A tap on either button is dropped unless strictly more than
 * defaultSpan milliseconds have passed since the last accepted tap.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.os.SystemClock
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.flows.compose.util.SingleClickHandler
import com.sap.cloud.mobile.onboarding.compose.screens.ConsentScreen

@Composable
internal fun UsageConsent(block: (callback: String, accepted: Boolean) -> Unit) {
    val handler = SingleClickHandler()
    ConsentScreen(
        consentType = "USAGE",
        agreeButtonClickListener = {
            // Ignore clicks that follow the previous one too quickly
            if (SystemClock.elapsedRealtime() - handler.lastClick > handler.defaultSpan) {
                // The time is stored before block runs, so the next tap is measured from this one;
                // with a span of 500, a tap 400 or 500 ms later is ignored and one 501 ms later
                // goes through.
                handler.lastClick = SystemClock.elapsedRealtime()
                // Agree and disagree report the same usage step and differ only in the flag, true
                // here and false below.
                block(ConsentsFlow.step_usage, true)
            }
        },
        disagreeButtonClickListener = {
            if (SystemClock.elapsedRealtime() - handler.lastClick > handler.defaultSpan) {
                handler.lastClick = SystemClock.elapsedRealtime()
                block(ConsentsFlow.step_usage, false)
            }
        }
    )
}

@Composable
internal fun CrashConsent(block: (callback: String, accepted: Boolean) -> Unit) {
    // Same guard and flow as UsageConsent, but it uses the CRASH_REPORT screen and reports
    // ConsentsFlow.step_crash.
    val handler = SingleClickHandler()
    ConsentScreen(
        consentType = "CRASH_REPORT",
        agreeButtonClickListener = {
            // Ignore clicks that follow the previous one too quickly
            if (SystemClock.elapsedRealtime() - handler.lastClick > handler.defaultSpan) {
                handler.lastClick = SystemClock.elapsedRealtime()
                block(ConsentsFlow.step_crash, true)
            }
        },
        disagreeButtonClickListener = {
            if (SystemClock.elapsedRealtime() - handler.lastClick > handler.defaultSpan) {
                handler.lastClick = SystemClock.elapsedRealtime()
                block(ConsentsFlow.step_crash, false)
            }
        }
    )
}
