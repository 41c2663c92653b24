/*
 * Lazily creates one shared bridge on first call, then reuses it.
 */
package com.sap.mdk.client.foundation.push

var instance: PushNotificationBridge? = null
fun getPushNotificationBridgeInstance(): PushNotificationBridge {
    if(instance == null){
        instance = PushNotificationBridge()
    }
    return instance!!
}
