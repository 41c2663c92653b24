/*
 * Finishes onboarding into demo mode by sending the passcode source and connection settings to the
 * shared callback, and finds the secure store handler through the shared application context; Java
 * sees both as WelcomeScreenActivityKt functions.
 */
@file:JvmName("WelcomeScreenActivityKt")

package com.sap.mdk.client.ui.onboarding

import com.sap.mdk.client.foundation.SecureStoreHandler
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance

import java.util.HashMap

import org.json.JSONObject

internal fun getSecureStoreHandler(): SecureStoreHandler? {
    // Returns null until some component has set the shared application context.
    return appConfigInstance.applicationContext?.let {
        getSecureStoreHandlerInstance(it)
    }
}


internal fun AppConfig.enterIntoDemoMode() {
    callback?.let {
        it.setOnboardingStage("InAppFromDemo")
        val params = HashMap<String, String>()
        params["PasscodeSource"] = passcodeSource ?: ""
        params["ConnectionSettings"] = connectionSettings?.let {
            JSONObject(it).toString()
        } ?: ""
        it.finishedOnboardingWithParams(params)
    }
}
