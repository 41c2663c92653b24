/*
 * Handles Firebase messaging callbacks: each new token goes into the secure store, where the
 * bridge's getToken reads it, and each received message goes to the shared bridge's listener.
 */
package com.sap.mdk.client.foundation.push

import android.content.Context

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance

import kotlinx.coroutines.runBlocking

class PushNotificationService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Blocks the callback thread until the store write completes.
        runBlocking {
            putToken(baseContext, token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        getPushNotificationBridgeInstance().onMessage(remoteMessage)
    }

    suspend fun putToken(context: Context, token: String) {
        getSecureStoreHandlerInstance(context)?.putStringAsync(PREFERENCES_KEY, token)
    }

    companion object {
        const val PREFERENCES_KEY = "firebase_token"
    }
}
