/*
 * Shows a basic-authentication screen and handles its cancel and submit callbacks. The screen
 * comes from the flow's extension, or a default one if there is none. On submit, the credentials
 * are stored in BasicAuthenticator, the server call is made, and the signed-in user is compared
 * with the flow context's current user. A mismatch clears the session cookies and the stored
 * credentials and reports failure. When the activity is destroyed, the credentials left in
 * BasicAuthenticator are passed to BasicRenewInterceptor's listener, if one is set.
 */
package com.sap.cloud.mobile.flows.compose.ui

import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.DefaultBasicAuthenticationExtension
import com.sap.cloud.mobile.flows.compose.network.BasicAuthenticator
import com.sap.cloud.mobile.flows.compose.network.BasicRenewInterceptor
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.foundation.R
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.user.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An [FragmentActivity] subclass that handle basic authentication.
 */
class BasicAuthenticationActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FlowComposeTheme {
                val extension = FlowContextRegistry.flowContext.flowActionHandler.getBasicAuthenticationExtension()
                    ?:DefaultBasicAuthenticationExtension()
                // The first lambda cancels by closing the activity. The second receives the
                // entered username and password and returns a ServiceResult to the screen, with
                // the credentials stored before the server call.
                extension.CustomBasicScreen(lifecycleScope,
                    {
                      finish()
                    },
                    { username, password ->
                        BasicAuthenticator.getInstance().saveCredentials(username, password)
                        val helper = OnboardingHelper(this@BasicAuthenticationActivity)
                        val result = helper.basicAuthenticateOnServer(FlowContextRegistry.flowContext.appConfig)
                        if (result is ServiceResult.SUCCESS) {
                            // After a successful server call and a matching user, the activity
                            // finishes and the code still falls through to return the success
                            // result below.
                            if (checkUser()) {
                                finish()
                            } else {
                                // Session does not match, reset session
                                CookieManager.getInstance().removeSessionCookies(null)
                                BasicAuthenticator.getInstance().clearCredentials()
                                return@CustomBasicScreen ServiceResult.FAILURE(getString(R.string.user_session_not_match))
                            }
                        } else {
                            // On a failed server call the credentials are cleared, so onDestroy
                            // reports the cleared state.
                            BasicAuthenticator.getInstance().clearCredentials()
                        }
                        return@CustomBasicScreen result
                    }
                )
            }
        }
    }

    /**
     * Runs the user lookup on the IO dispatcher and returns false on any lookup failure; otherwise
     * it compares the retrieved user's id with the flow context's current user id.
     */
    private suspend fun checkUser(): Boolean {
        return withContext(Dispatchers.IO) {
            val currentUserService = UserService()
            val currentUserServiceResult = currentUserService.retrieveUser()
            when (currentUserServiceResult) {
                is ServiceResult.FAILURE -> {
                    false
                }
                is ServiceResult.SUCCESS -> {
                    val flowCtxUser = FlowContextRegistry.flowContext.currentUser
                    currentUserServiceResult.data?.id == flowCtxUser?.id
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // MainScope is used because lifecycleScope is cancelled once the activity is destroyed,
        // which would drop this notification.
        MainScope().launch {
            val credentials = BasicAuthenticator.getInstance().credentials()
            BasicRenewInterceptor.listener?.onAuthenticationDone(credentials)
        }
    }
}
