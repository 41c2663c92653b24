/*
 * Registers and unregisters this device's push token with the remote notification client, posts
 * local notifications, and forwards incoming push messages to a listener. The token is written to
 * the secure store by PushNotificationService, and registerForPushNotification reads it back
 * through getToken before sending it to the server. Success or failure of server calls reaches the
 * caller only through IPromiseCallback, never through a return value. initialize must run before
 * showNotifications on Android 8.0 and later, because the builder targets CHANNEL_ID and that
 * channel only exists once createNotificationChannel has created it. onMessage relays each message
 * to whichever listener updateEventCallback last set.
 */
package com.sap.mdk.client.foundation.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.remotenotification.RemoteNotificationClient
import com.sap.cloud.mobile.foundation.remotenotification.RemoteNotificationParameters
import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance

import java.net.MalformedURLException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PushNotificationBridge: IEventCallback {
    fun called(info: String) {

    }

    companion object {
        private const val REQUEST_CODE = 1
        private const val NOTIFICATION_ID = 6578
        private const val CHANNEL_ID = "MDK_Notification"
        private const val CHANNEL_NAME = "MDK Notification"
    }

    /**
     * Reads the token stored under PREFERENCES_KEY, or returns null when no secure store handler
     * is available.
     */
    suspend fun getToken(context: Context): String? {
        getSecureStoreHandlerInstance(context)?.let {
            return it.getString(PushNotificationService.PREFERENCES_KEY)
        }
        return null
    }

    /**
     * Sends "Android" as the device type and the caller's deviceType as the form factor; the
     * result arrives asynchronously, resolving with the token or rejecting with the error wrapped
     * in an Exception.
     */
    private fun sendPushTokenToServer(token: String, deviceType: String, para: SettingsParameters, callback: IPromiseCallback) {
        val parameters = RemoteNotificationParameters.Builder().deviceType("Android").formFactor(deviceType).build()
        RemoteNotificationClient(ClientProvider.get(), para)
            .registerDeviceToken(token, parameters, object : RemoteNotificationClient.CallbackListener{
                override fun onSuccess() {
                    callback.onResolve(token)
                }

                override fun onError(error: Throwable) {
                    callback.onRejected(null, error.message,  Exception(error))
                }
            })
    }

    /**
     * On success this resolves with null, since unregistering yields no value.
     */
    private fun unregisterPush(deviceType: String, para: SettingsParameters, callback: IPromiseCallback) {
        val parameters = RemoteNotificationParameters.Builder().deviceType("Android").formFactor(deviceType).build()
        RemoteNotificationClient(ClientProvider.get(), para)
            .unregisterDeviceToken(object : RemoteNotificationClient.CallbackListener{
                override fun onSuccess() {
                    callback.onResolve(null)
                }

                override fun onError(error: Throwable) {
                    callback.onRejected(null, error.message, Exception(error))
                }
            })
    }

    private fun createNotificationChannel(context: Context) {
        val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(mChannel)
    }

    fun showNotifications(context: Context, title: String?, message: String?, icon: String?, sound: String?, data: Map<String, String>?, activity: Activity) {
        val mBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        // CLEAR_TOP makes a tap bring an existing instance of the activity to the front, instead
        // of stacking a new one above it.
        val resultIntent = Intent(context, activity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        title?.let{
            mBuilder.setContentTitle(title)
        }
        // getIdentifier returns 0 when no drawable has that name, so an icon of "ic_push" that
        // does not exist falls back to the app icon.
        if (icon != null && icon != "default") {
            val id: Int = context.resources.getIdentifier(icon, "drawable", context.packageName)
            mBuilder.setSmallIcon(if (id != 0) id else context.applicationInfo.icon)
        } else {
            mBuilder.setSmallIcon(context.applicationInfo.icon)
        }
        if(sound != null && sound != "default") {
            val soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/raw/" + sound)
            mBuilder.setSound(soundUri)
        }
        // Each payload entry becomes an intent extra, so the opened activity can read the push
        // data.
        data?.let{
            for (key in data.keys) {
                resultIntent.putExtra(key, data[key])
            }
        }
        // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, a new notification
        // overwrites the extras of the earlier pending intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            REQUEST_CODE,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        mBuilder.setContentIntent(pendingIntent)
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = mBuilder.build()
        // With a fixed ID, each new notification replaces the one already shown instead of adding
        // another.
        mNotificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun registerForPushNotification(
        context: Context, appId: String?, baseUrl: String?, deviceId: String?, deviceType: String, callback: IPromiseCallback) {
        // These checks throw IllegalArgumentException synchronously, before any coroutine starts,
        // so the callback is not invoked.
        require(baseUrl != null) { "baseUrl must not be null" }
        require(appId != null) { "appId must not be null" }

        // Runs on the main dispatcher because getToken suspends. If no token is stored, the
        // request is rejected with "invalid token".
        MainScope().launch {
            getToken(context)?.let { token ->
                try {
                    sendPushTokenToServer(
                        token, deviceType, SettingsParameters(baseUrl, appId, deviceId, ""), callback)
                } catch (e: MalformedURLException) {
                    callback.onRejected(null, e.message,  e)
                }
            } ?: run {
                callback.onRejected(null, "invalid token", Exception("invalid token"))
            }
        }
    }

    fun unregisterForPushNotification(
        context: Context, appId: String?, baseUrl: String?, deviceId: String?, deviceType: String, callback: IPromiseCallback) {
        require(baseUrl != null) { "baseUrl must not be null" }
        require(appId != null) { "appId must not be null" }

        // Clears every notification this app has posted before unregistering, whatever the server
        // outcome.
        NotificationManagerCompat.from(context).cancelAll()
        try {
            unregisterPush(deviceType,SettingsParameters(baseUrl, appId, deviceId, ""), callback)
        } catch (e: MalformedURLException) {
            callback.onRejected(null, e.message, e)
        }
    }


    fun initialize(context: Context) {
        createNotificationChannel(context)
    }

    /**
     * When this is null, incoming messages are dropped.
     */
    private var _eventCallback: IEventCallback? = null

    fun updateEventCallback(eventCallback: IEventCallback?) {
        _eventCallback = eventCallback
    }

    /**
     * Called by PushNotificationService for each received message.
     */
    override fun onMessage(message : Any?) {
        _eventCallback?.onMessage(message)
    }
}
