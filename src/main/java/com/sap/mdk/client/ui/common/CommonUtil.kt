/*
 * Holds UI helpers that read app-wide settings from appConfigInstance and from the "prefs.db"
 * shared preferences. Among them are progress text, a one-shot connection toast, cache sizing,
 * decimal cleanup, restarting onboarding and light-mode handling. The light-mode code reads the
 * ForceLightUIMode string and the ResetNativeUIMode boolean; the reset flag is cleared once acted
 * on, so a reset happens only once. Several helpers fall back to the application context when the
 * passed context is null. Two top-level extensions look up resource ids by name and turn empty
 * JSON strings into null.
 */
package com.sap.mdk.client.ui.common

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.toast.Toast
import com.sap.mdk.client.ui.onboarding.WelcomeScreenActivity
import com.sap.mdk.client.ui.onboarding.appConfigInstance
import org.json.JSONObject
import java.math.BigDecimal
import kotlin.math.ceil

internal object CommonUtil {

    /**
     * Format string loaded from resources on first use and kept for the life of the object; empty
     * means not yet loaded.
     */
    private var _progressIndicatorTextFormat = ""

    /**
     * Prepares formatted indicatorText if both text ans subText are non-empty string.
     */
    fun prepareIndicatorTextFormat(
        context: Context,
        text: String,
        subText: String?,
        params: JSONObject
    ): String {
        // Values in params override the passed text and subText. Example: params {"subText":""}
        // with subText "2/5" yields "", which takeIf turns into null, so only the action text is
        // returned.
        val pActionText = params.optString("text", text)
        val pSubText = params.optString("subText", subText ?: "").let { it.takeIf { str -> str.isNotEmpty() } }
        if (pSubText == null) return pActionText

        // An empty action text with a subtext returns the subtext alone; when both are present,
        // they are merged through the two-argument format resource.
        return if (pActionText.isEmpty()) {
            pSubText
        } else {
            if (_progressIndicatorTextFormat.isEmpty()) {
                _progressIndicatorTextFormat = context.getString(R.string.progress_indicator_full_format)
            }
            String.format(
                _progressIndicatorTextFormat,
                pActionText,
                pSubText
            )
        }
    }

    fun showConnectionInfoToast(view: View?, context: Context?) {
        // The message is cleared only after show returns, so a failure inside the try leaves it
        // set for a later call; exceptions are swallowed.
        if (appConfigInstance.connectionInfoToastMessage.isNotEmpty()) {
            val toastProperties = JSONObject()
            try {
                toastProperties.put("Message", appConfigInstance.connectionInfoToastMessage)
                toastProperties.put("Duration", 2)
                Toast().show(toastProperties, context, view)
                appConfigInstance.connectionInfoToastMessage = ""
            } catch (_: Exception) {}
        }
    }

    /**
     * Returns defaultCacheSize unless cacheSettings holds a positive megabyte value for paramKey,
     * rounded up and converted to bytes. Example: 2.3 gives ceil 3, so 3 * 1024 * 1024 = 3145728.
     * A missing, zero or negative value logs an error and keeps the default; a null cacheSettings
     * keeps it silently.
     */
    fun getCacheSize(defaultCacheSize: Long, paramKey: String): Long {
        var cacheSize = defaultCacheSize
        val settingsJson = appConfigInstance.cacheSettings
        settingsJson?.let {
            val sizeValue = it.optDouble(paramKey, 0.0)
            val sizeInt = ceil(sizeValue).toInt()
            if (sizeInt > 0) {
                // The Long literals keep the product in Long, so values of 2048 MB and above do
                // not overflow Int.
                cacheSize = sizeInt * 1024L * 1024L
            } else {
                mdcError("Invalid / missing cache setting, default will be used: $paramKey")
            }
        }
        return cacheSize
    }

    /**
     * Converts decimal string to string without trailing zeroes
     */
    fun stripTrailingZeroes(value: String): String {
        var stripResult = ""
        if (value.isNotEmpty()) {
            try {
                // Example: "12.500" becomes "12.5" and "100.00" becomes "100"; toPlainString
                // avoids the exponent form 1E+2. Unparseable input logs an error and returns an
                // empty string, as empty input does.
                stripResult = BigDecimal(value).stripTrailingZeros().toPlainString()
            } catch (e: Exception) {
                mdcError("String to decimal conversion failed.", e)
            }
        }
        return stripResult
    }

    /**
     * get the application URL scheme for appConfig
     */
    fun getApplicationURLScheme(): String {
        // Returns an empty string when the application context is missing or no UrlScheme was
        // stored.
        return appConfigInstance.applicationContext?.getSharedPreferences("prefs.db", Context.MODE_PRIVATE)?.getString("UrlScheme", "") ?: ""
    }

    /**
     * Triggers restore flow.
     */
    fun triggerRestoreFlow(onBoardingParams: JSONObject) {
        // The onboarding params are processed before the activity starts and are also passed to it
        // as a JSON string extra.
        appConfigInstance.processOnboardingParams(onBoardingParams)
        // Throws NullPointerException if the application context has not been set.
        val context = appConfigInstance.applicationContext!!
        val restoreIntent = Intent(context, WelcomeScreenActivity::class.java).apply {
            putExtra("OnboardingParams", onBoardingParams.toString())
            // The flow type is sent as a Short, so the receiving side has to read it with a Short
            // getter.
            putExtra(
                "FlowType",
                803.toShort()
            )
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(restoreIntent)
    }

    /**
     * Check if current UI mode is dark mode.
     */
    fun isDarkMode(context: Context?): Boolean {
        // Below API 29 this always returns false; otherwise the night bits of uiMode are compared
        // with UI_MODE_NIGHT_YES, and a missing context or configuration also yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val localContext = context ?: appConfigInstance.applicationContext
            if (localContext != null &&
                localContext.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Forces Light UI mode on devices with support.
     */
    fun forceLightUIModeCheck(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val localContext = context ?: appConfigInstance.applicationContext
            if (localContext != null) {
                val prefs: SharedPreferences? = localContext.getSharedPreferences("prefs.db", Context.MODE_PRIVATE)
                if (prefs != null) {
                    // The flag is stored as a string, so only "true" in any letter case enables
                    // forcing; a missing value reads as "" and thus as false.
                    val shouldForce = prefs.getString(forceLightUIModeKey, "")?.toBoolean() ?: false
                    if (shouldForce) {
                        forceLightUIMode(localContext)
                    } else if (prefs.getBoolean(resetNativeUIModeKey, false)) {
                        resetUIMode(localContext)
                        val editor = prefs.edit()
                        editor.putBoolean(resetNativeUIModeKey, false)
                        editor.apply()
                    }
                }
            }
        }
    }

    /**
     * Sets ForceLightUIMode if current context is different from UI_MODE_NIGHT_NO
     */
    private fun forceLightUIMode(context: Context) {
        val overrideConfig = context.resources.configuration
        overrideConfig?.apply {
            if (uiMode != Configuration.UI_MODE_NIGHT_NO) {
                uiMode = Configuration.UI_MODE_NIGHT_NO
                context.createConfigurationContext(overrideConfig)
            }
        }
    }

    /**
     * Sets systems resource configuration UI mode for given context if different.
     */
    private fun resetUIMode(context: Context) {
        val systemUiMode = Resources.getSystem().configuration.uiMode
        val overrideConfig = context.resources.configuration
        overrideConfig?.apply {
            if (uiMode != systemUiMode) {
                uiMode = systemUiMode
                context.createConfigurationContext(overrideConfig)
            }
        }
    }

    /**
     * Returns true if ForceLightUIMode is set for the app.
     */
    fun isForceLightUIMode(context: Context?): Boolean {
        val localContext = context ?: appConfigInstance.applicationContext
        if (localContext != null) {
            val prefs: SharedPreferences? = localContext.getSharedPreferences("prefs.db", Context.MODE_PRIVATE)
            if (prefs != null) {
                // Parses the flag the same way as the forcing check but without the API-level
                // gate, so it can return true below API 29 even though forcing is not applied
                // there.
                return prefs.getString(forceLightUIModeKey, "")?.toBoolean() ?: false
            }
        }
        return false
    }

    /**
     * Configure compose painter builder for svg support
     */
    fun configurePainterBuilder(context: Context) {
        // Gives compose image loading the OkHttp client held by ClientProvider.
        PainterBuilder.setupImageLoader(context, ClientProvider.get())
    }

    private const val nativeScriptSharedPrefFile = "prefs.db"
    private const val resetNativeUIModeKey = "ResetNativeUIMode"
    private const val forceLightUIModeKey = "ForceLightUIMode"
    private const val urlSchemeKey = "UrlScheme"
}

/**
 * Looks up an id by name and type in the context's own package; a null name returns
 * INVALID_RESOURCE_ID (0), which is also what getIdentifier returns when nothing matches.
 */
fun Context.resIdByName(resIdName: String?, resType: String): Int {
    if (resIdName != null) {
        return resources.getIdentifier(resIdName, resType, packageName)
    }
    return INVALID_RESOURCE_ID
}
const val INVALID_RESOURCE_ID = 0

/**
 * optString returns an empty string for a missing key, so both a missing value and an empty value
 * become null.
 */
fun JSONObject.optStringOrNull(name: String): String? {
    val str = optString(name)
    if (str.isNullOrEmpty()) return null
    return str
}
