/*
 * Receives a link, forwards its URI either to the SDK's OAuth redirect activity or to the main
 * client activity, then closes itself.
 */
package com.sap.mdk.client.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.sap.cloud.mobile.foundation.authentication.OAuth2RedirectActivity

class URIProxyActivity: Activity() {
    override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)

        var uri = intent.data
        if (uri != null) {
            val redirectURL = appConfigInstance.connectionSettings["RedirectURL"];
            
            // OAuth redirects go to the SDK, every other link goes to the main activity
            var startIntent = if (redirectURL != null && uri.toString().startsWith(redirectURL)) {
                Intent(this, OAuth2RedirectActivity::class.java)
            } else {
                var retValue = Intent()
                retValue.setClassName(this, "sap.mdkclient.MDKAndroidActivity")
                retValue
            }
            startIntent.data = uri
            startActivity(startIntent)
        } 

        // Runs even when the intent has no URI, so this activity never stays on screen.
        this.finish()
    }
    
}
