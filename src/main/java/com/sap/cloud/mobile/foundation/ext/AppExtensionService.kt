package com.sap.cloud.mobile.foundation.ext

import android.content.Context
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.model.AppConfig

/**
 * Shares the app configuration and the sign-in options with the app's extensions (widgets and the
 * like), which read them from the shared preferences [PREFS]. While paused (e.g. during sign-in)
 * nothing is shared; the last update is shared when the service resumes.
 */
class AppExtensionService : MobileService() {
    @Volatile
    var paused: Boolean = false
        private set

    private var pending: AppConfig? = null

    private val prefs by lazy { application.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    @Synchronized
    fun pauseService() {
        paused = true
    }

    @Synchronized
    fun resumeService() {
        paused = false
        pending?.let { share(it) }
        pending = null
    }

    /** Shares [appConfig]; when [shareNow] is false or the service is paused it waits for [resumeService]. */
    @Synchronized
    fun updateAppConfig(appConfig: AppConfig, shareNow: Boolean) {
        if (paused || !shareNow) pending = appConfig else share(appConfig)
    }

    fun setWebOptionForAuth(option: OAuth2WebOption) {
        prefs.edit().putString(KEY_WEB_OPTION, option.name).apply()
    }

    fun setEnablePKCEForOAuth(enable: Boolean) {
        prefs.edit().putBoolean(KEY_PKCE, enable).apply()
    }

    private fun share(appConfig: AppConfig) {
        prefs.edit().putString(KEY_APP_CONFIG, appConfig.toString()).apply()
    }

    companion object {
        const val PREFS = "sdk_app_extension"
        const val KEY_APP_CONFIG = "app_config"
        const val KEY_WEB_OPTION = "oauth_web_option"
        const val KEY_PKCE = "oauth_pkce"
    }
}
