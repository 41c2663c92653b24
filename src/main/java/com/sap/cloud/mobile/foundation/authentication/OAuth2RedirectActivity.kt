package com.sap.cloud.mobile.foundation.authentication

import android.app.Activity
import android.os.Bundle
import com.sap.cloud.mobile.foundation.user.UserLogoutActivity

/**
 * Receives the redirect URI that ends a sign-in in the browser and hands it to the waiting
 * [OAuth2AuthorizationActivity]. A redirect that ends a logout goes to [UserLogoutActivity].
 */
class OAuth2RedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri?.isHierarchical == true && uri.getQueryParameter(UserLogoutActivity.QUERY_PARAM_LOGOUT) != null) {
            UserLogoutActivity.finishUserLogoutProcess(this, uri)
        } else {
            startActivity(OAuth2AuthorizationActivity.createResponseIntent(this, uri))
        }
        finish()
    }
}
