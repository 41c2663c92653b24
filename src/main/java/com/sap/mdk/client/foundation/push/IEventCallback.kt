package com.sap.mdk.client.foundation.push

/** Interface for passing push events back to a registered listener.
 * */
interface IEventCallback {
    /**
     * Payload may be null; PushNotificationBridge passes it on unchanged.
     */
    fun onMessage(message: Any?)
}
