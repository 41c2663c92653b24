/*
 * Shows the offline sync screen with a progress bar driven by a timer rather than by real sync
 * events, and stays open until a broadcast with the finish action arrives. The receiver is created
 * and registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.sap.mdk.client.ui.onboarding

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.onboarding.compose.screens.OfflineSyncScreen
import com.sap.mdk.client.ui.flows.getOfflineSyncScreenSettings
import kotlinx.coroutines.delay

class OfflineInitSyncScreenActivity : AppCompatActivity() {

    private lateinit var broadcastReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Kept with remember so recomposition keeps the value; it also keys the
            // LaunchedEffect, so the timer starts once and does not restart on recomposition.
            val progressState = remember { mutableFloatStateOf(0.0f) }
            val restartActivity = remember { mutableStateOf(false) }
            OfflineSyncScreen(
                settings = getOfflineSyncScreenSettings(this),
                progress = progressState::floatValue,
                onAbort = {
                    restartActivity.value = true
                }
            )

            // Simulate sync progress
            LaunchedEffect(progressState) {
                // Ten steps one second apart add about 1.0 in total, so the bar fills over roughly
                // ten seconds; after the loop ends nothing updates it.
                repeat(10) {
                    delay(1000)
                    progressState.floatValue += 0.1f
                    // Start over once the progress reaches 1.0f
                    if (progressState.floatValue >= 1.0f) progressState.floatValue = 0.0f
                }
            }
        }
        // Register broadcast receiver to finish activity when the finish signal is received
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "sap_mdk_finish_activity") finish()
            }
        }
        val receiverFlagExported = 2 // Context.RECEIVER_EXPORTED
        val filter = IntentFilter("sap_mdk_finish_activity")
        // From API 33 on, the flags overload marks the receiver exported so broadcasts from
        // outside the app can reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, filter, receiverFlagExported)
        } else {
            registerReceiver(broadcastReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must match the registration in onCreate, or the receiver outlives the activity.
        unregisterReceiver(broadcastReceiver)
    }
}
