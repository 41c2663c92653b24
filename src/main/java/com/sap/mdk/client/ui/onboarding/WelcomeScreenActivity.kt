/*
 * Runs the onboarding, restore and demo-mode forced-EULA flows through the flows SDK, choosing one
 * from the "FlowType" intent extra, and reports each outcome to appConfigInstance.callback.
 * onCreate parses the "OnboardingParams" JSON into params, which the EULA getters and the
 * encrypted-database flag read later; a fresh launch first wipes client state and rebuilds app
 * config. Every path calls initFlowsSDKWithRequiredServices before FlowUtil.startFlow. Each flow's
 * result lambda leads to a finish handler that updates shared appConfigInstance state, builds a
 * string map for the callback, and usually ends in finishAndClean, which destroys the flow state
 * listener and then finishes.
 */
package com.sap.mdk.client.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.logging.LoggingService
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.settings.SharedDeviceService
import com.sap.cloud.mobile.foundation.telemetry.TelemetryService
import com.sap.mdk.client.foundation.OkHttpClientConfigurator
import com.sap.mdk.client.foundation.mdcDebug
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.common.LocaleManager
import com.sap.mdk.client.ui.flows.DemoForceEulaFlow
import com.sap.mdk.client.ui.flows.MDKFlowStateListener
import com.sap.mdk.client.ui.flows.getEULA
import com.sap.mdk.client.ui.flows.getOnboardingFlowContext
import java.io.IOException
import java.io.InputStream
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Never sets a content view; it starts a flow and then closes itself through finishAndClean,
 * finish or finishAffinity once that flow reports back.
 */
class WelcomeScreenActivity : AppCompatActivity() {

    /**
     * Set only in onCreate; it stays null when the extra is missing or is not valid JSON, which
     * makes shouldExcludeEula true and forceEula false.
     */
    protected var params: JSONObject? = null
    /**
     * User secure store key for the offline OData encryption key string; read by
     * isForgotPasscodeDuringRestore and generateOfflineStoreEncryptionKey, written by
     * onForgotPassCodeDuringRestoreSuccess and by key generation.
     */
    private val ODATA_ENCRYPTION_KEY = "OdataEncryptionKey"

    /**
     * Later resource lookups, such as getEULA(resources), go through the context that
     * LocaleManager.setLocale returns.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfigInstance.initLogo()

        // Applies only on API 29 and up when light UI is not forced, and the current-mode check
        // skips the call when follow-system is already set.
        if (Build.VERSION.SDK_INT >= 29 && !CommonUtil.isForceLightUIMode(
                appConfigInstance.applicationContext
            ) && AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        ) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        // 801: app launch, 803: restore, 811: demo mode force EULA
        val flowType = intent.getShortExtra("FlowType", 801.toShort())

        try {
            val paramStr = intent.getStringExtra("OnboardingParams")
            // A JSONException from the constructor skips both storing the encryption flag and
            // saving the raw string, so nothing from a malformed extra is kept.
            if (paramStr != null) {
                params = JSONObject(paramStr)
                storeEncryptDatabaseFlag()
                appConfigInstance.onboardingParams = paramStr;
            }
        } catch (e: JSONException) {
            mdcError("Onboarding Welcome Screen: Invalid JSON Object received.", e)
        }

        // Fresh launch path: cleanup and cookie removal happen before EncryptionUtil is
        // initialized and app config is rebuilt, so onboarding starts from an empty client state.
        if (flowType == 801.toShort()) {
            clientCleanup()
            //as part of MDKClientReset - Clearing cookies
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            val context = appConfigInstance.applicationContext
            if (context != null) {
                EncryptionUtil.initialize(context)
            }
            setupAppConfig()
            // A non-null savedInstanceState means the activity is being recreated, so onboarding
            // is not started a second time and the activity closes instead.
            if (savedInstanceState == null) {
                startOnBoardingFlow(false)
            } else {
                finishAndClean()
            }

        } else if (savedInstanceState == null) {
            if (flowType == 803.toShort()) {
                initFlowsSDKWithRequiredServices()
                startStoreFlow()
            } else if (flowType == 811.toShort()) {
                initFlowsSDKWithRequiredServices()
                startDemoForceEulaFlow()
            }
        } else {
            if (flowType == 803.toShort()) {
                finish()
            }
        }
    }

    private fun setupAppConfig() {
        val appConfigInstance = appConfigInstance
        // Marks onboarding as in progress until onOnBoardingFlowFinish clears it on RESULT_OK; the
        // three param processors run only when params exists, but updateConnectionSettings always
        // runs.
        appConfigInstance.isOnboarding = true

        params?.let {
            appConfigInstance.processOnboardingParams(it)
            appConfigInstance.processAllowedDomains(it)
            appConfigInstance.processAppSchemeAllowedDomains(it)
        }
        appConfigInstance.updateConnectionSettings()
    }

    // The EULA is excluded when none is configured, no params were given or SkipEula is set.
    private val shouldExcludeEula: Boolean
        private get() =
            if (getEULA(resources)
                    .isNullOrEmpty() || params == null || params!!.optBoolean("SkipEula", false)
            ) true else false

    /**
     * True only when the EULA is not excluded and ForceEula is true; with SkipEula true and
     * ForceEula true, shouldExcludeEula is true, so this is false.
     */
    private val forceEula: Boolean
        private get() =
            !shouldExcludeEula && params != null && params!!.optBoolean("ForceEula", false)

    private fun startOnBoardingFlow(excludeEULA: Boolean) {
        // We will be unregistering the FlowStateListener and FlowContext when Onboarding flow is finished.
        appConfigInstance.excludeEulaStatus = shouldExcludeEula || excludeEULA
        initFlowsSDKWithRequiredServices()
        var flowContext: FlowContext = getOnboardingFlowContext(this)
        flowContext = flowContext.copy()

        FlowUtil.startFlow(this, flowContext, {
            intent ->
                with(FlowUtil) { intent.populateCustomBundle { } }
        }) { resultCode: Int, intent: Intent? ->
            appConfigInstance.excludeEulaStatus = shouldExcludeEula
            onOnBoardingFlowFinish(resultCode, intent)
        }
    }

    private fun onOnBoardingFlowFinish(resultCode: Int, data: Intent?) {
        val appConfigInstance = appConfigInstance
        val appInDemoMode = appConfigInstance.isAppInDemoMode
        if (appInDemoMode) {
            appConfigInstance.enterIntoDemoMode()
            finishAndClean()
            return
        }
        // Demo mode is handled above regardless of resultCode; this when has no else, so a result
        // other than canceled or OK leaves the activity open.
        when (resultCode) {
            // Canceled with no data closes the task and moves it back (an Error there is only
            // logged); canceled with data wipes state and restarts onboarding without the EULA.
            RESULT_CANCELED -> if (data == null) {
                finishAffinity()
                try {
                    moveTaskToBack(true)
                } catch (error: Error) {
                    mdcError("Stop the app with error: ${error.message}")
                }

            } else {
                cleanUpAndStartCustomFlow()
            }
            RESULT_OK -> {
                mdcDebug("OnBoarding flow completed")
                appConfigInstance.clearPasscodeCache()
                appConfigInstance.isOnboarding = false
                appConfigInstance.setAppInFlowsV2(true)
                // Multi-user mode is copied from the isMultiUserEnabled setting at the moment
                // onboarding completes.
                appConfigInstance.setAppInMultiUserMode(appConfigInstance.isMultiUserEnabled)


                // Report other onboarding related params
                val mapOnboardingParams = HashMap<String, String>()

                val connectionSettings = appConfigInstance.connectionSettings
                // A null connection settings value is reported as an empty string, not left out of
                // the map.
                val settingsJson = connectionSettings?.let {
                    JSONObject(it).toString()
                } ?: ""
                mapOnboardingParams["ConnectionSettings"] = settingsJson
                // getOfflineKey can create and persist a new key as a side effect of building this
                // report.
                mapOnboardingParams["OfflineKey"] = getOfflineKey()
                mapOnboardingParams["PasscodeSource"] = appConfigInstance.passcodeSource ?: ""
                val passcodeTimeout = appConfigInstance.passcodeTimeout
                passcodeTimeout?.let {
                    mapOnboardingParams["PasscodeTimeout"] = passcodeTimeout.toString()
                }

                // User switch entries are added only when present; a map holding just NewUserId
                // yields OnboardedUserId and no UserChangeType entry.
                val userSwitchedData = appConfigInstance.userSwitchedData
                val newUserId = userSwitchedData?.get("NewUserId")
                newUserId?.let {
                    mapOnboardingParams["OnboardedUserId"] = newUserId
                }
                val userChangeType = userSwitchedData?.get("UserChangeType")
                userChangeType?.let {
                    mapOnboardingParams["UserChangeType"] = userChangeType
                }


                // The stage is set before the params are reported; with no callback both are
                // skipped, but finishAndClean still runs.
                appConfigInstance.callback?.let {
                    it.setOnboardingStage("InApplication")
                    it.finishedOnboardingWithParams(mapOnboardingParams)
                }

                finishAndClean()
            }
        }
    }

    private fun startDemoForceEulaFlow() {
        if (forceEula) {
            // Replaces the flow with DemoForceEulaFlow and builds config data from
            // getConfigData(false, "DummyAppID") instead of the default onboarding config.
            val flowContext = getOnboardingFlowContext(this).copy(
                flow = DemoForceEulaFlow(application),
                appConfig = appConfigInstance.getConfigData(false, "DummyAppID")
            )

            FlowUtil.startFlow(this, flowContext, { intent ->
                with(FlowUtil) { intent.populateCustomBundle { } }
            }) { resultCode: Int, _: Intent? ->
                onDemoModeForceEulaFlowFinish(resultCode)
            }
        } else {
            // Without a forced EULA the callback is told the step is done at once and no flow
            // starts.
            appConfigInstance.callback?.let {
                it.finishedDemoModeForceEula()
            }
            finishAndClean()
        }
    }

    private fun onDemoModeForceEulaFlowFinish(resultCode: Int) {
        // On OK the stored application version is updated before completion is reported; any other
        // result closes the task with finishAffinity and skips finishAndClean.
        if (resultCode == RESULT_OK) {
            appConfigInstance.callback?.let {
                it.updateStoredApplicationVersion()
            }

            appConfigInstance.callback?.let {
                it.finishedDemoModeForceEula()
            }
            finishAndClean()
        } else {
            finishAffinity()
        }
    }

    /**
     * Returns true only when the user store is open and the key is missing or empty; a closed
     * store is logged and counts as false, which sends restore to onRestoreSuccess.
     */
    private fun isForgotPasscodeDuringRestore(): Boolean {
        val userSecureStoreDelegate = UserSecureStoreDelegate.getInstance()
        if (!userSecureStoreDelegate.isUserStoreOpen()) {
            mdcError("Secure store is closed unexpectedly.")
            return false
        }
        val encryptionKey = userSecureStoreDelegate.getData<String?>(ODATA_ENCRYPTION_KEY)
        return encryptionKey == null || encryptionKey.isEmpty()
    }

    private fun startStoreFlow() {
        // We will be unregistering the FlowStateListener and FlowContext when Restore flow is finished.
        appConfigInstance.excludeEulaStatus = shouldExcludeEula
        // Uses FlowType.Restore with config data from getConfigData(true); any non-OK result goes
        // to onRestoreFailOrResetClient, which falls back to full onboarding.
        val flowContext = getOnboardingFlowContext(this)
            .copy(FlowType.Restore, appConfig = appConfigInstance.getConfigData(true))
        FlowUtil.startFlow(this, flowContext, { intent ->
            with(FlowUtil) { intent.populateCustomBundle { } }
        }) { resultCode: Int, intent: Intent? ->
            if (resultCode == RESULT_OK) {
                if (isForgotPasscodeDuringRestore()) {
                    // onForgotPassCodeDuringRestoreSuccess is a suspend function, so it runs in a
                    // coroutine on the main dispatcher and not inside the result lambda itself.
                    MainScope().launch {
                        onForgotPassCodeDuringRestoreSuccess()
                    }
                } else {
                    onRestoreSuccess()
                }
            } else {
                onRestoreFailOrResetClient()
            }
        }
    }

    fun onRestoreFailOrResetClient() {
        // Demo mode ends here as in onOnBoardingFlowFinish; otherwise initialized OData is reset
        // before onboarding restarts with the EULA exclusion taken from params.
        if (appConfigInstance.isAppInDemoMode) {
            appConfigInstance.enterIntoDemoMode()
            finishAndClean()
            return
        }
        appConfigInstance.callback?.let {
            it.resetInitializedOData()
        }
        startOnBoardingFlow(false)
    }

    fun onRestoreSuccess() {
        mdcDebug("onRestoreSuccess")
        // finish() does not stop this method, so reporting below still runs after the listener is
        // destroyed.
        finishAndClean()

        val appConfigInstance = appConfigInstance
        val restoreParams = HashMap<String, String>()
        // Only a restoreFlowType of 802 reports "Restored"; 803 or any other value reports
        // "Relaunched".
        restoreParams["RestoreStatus"] = if (appConfigInstance.restoreFlowType == 802.toShort()) "Restored" else "Relaunched"
        restoreParams["PasscodeSource"] = appConfigInstance.passcodeSource ?: ""

        val userSwitchedData = appConfigInstance.userSwitchedData
        val newUserId = userSwitchedData?.get("NewUserId")
        newUserId?.let {
            restoreParams["OnboardedUserId"] = newUserId
        }

        val userChangeType = userSwitchedData?.get("UserChangeType")
        userChangeType?.let {
            restoreParams["UserChangeType"] = userChangeType
        }

        appConfigInstance.callback?.let {
            it.finishedRestoringWithParams(restoreParams)
        }
        // Reset after reporting, so a later restore does not reuse this value.
        appConfigInstance.restoreFlowType = 0

    }

    suspend fun onForgotPassCodeDuringRestoreSuccess() {
        // Only single-user apps that are not migrating to flows v2 get OData reset and a new key;
        // the others keep their stored key and go straight to the common steps below.
        if (!appConfigInstance.isMultiUserEnabled &&
            !appConfigInstance.isMigratingToFlowsV2
        ) {
            appConfigInstance.callback?.let {
                it.resetInitializedOData()
            }

            val random = SecureRandom()
            val offlineGeneratedKey = ByteArray(32)
            random.nextBytes(offlineGeneratedKey)
            // 32 random bytes encode to 44 Base64 characters, with one padding sign; NO_WRAP keeps
            // them on one line.
            val generatedKey = Base64.encodeToString(offlineGeneratedKey, Base64.NO_WRAP)
            val userSecureStoreDelegate = UserSecureStoreDelegate.getInstance()
            if (userSecureStoreDelegate.isUserStoreOpen()) {
                userSecureStoreDelegate.saveData(ODATA_ENCRYPTION_KEY, generatedKey)
            } else {
                mdcError("Secure store is closed unexpectedly.")
            }
        }

        appConfigInstance.clearPasscodeCache()
        mdcDebug("ForgotPasscode flow completed")
        appConfigInstance.setAppInFlowsV2(true)

        // Restore has the same params as onCreate; when params is null, null is passed as the flag
        // value.
        storeEncryptDatabaseFlag()

        // Ends in the normal restore report, so the callback sees the same params as a plain
        // restore.
        onRestoreSuccess()
    }

    private fun storeEncryptDatabaseFlag() {
        // A missing SecureDatabaseEncryptionKey gives false; only a null params object gives null.
        val encryptDatabaseFlag: Boolean? = params?.optBoolean("SecureDatabaseEncryptionKey", false)
        // store this encryptDatabaseFlag in the secure setting store.
        getSecureStoreHandler()?.secureSettingStore?.put("IsEncryptedDatabase", encryptDatabaseFlag)
    }

    private fun getOfflineKey(): String {
        // Without a stored 'IsEncryptedDatabase' flag the default key is used.
        val encryptDatabase = getSecureStoreHandler()?.secureSettingStore?.getBoolean("IsEncryptedDatabase")
        // An absent or false flag falls back to the default key. Only a stored true goes on to key
        // generation.
        if (encryptDatabase != true) {
            return "MDK"
        }
        // A key from generateOfflineStoreEncryptionKey is used when one comes back; otherwise the
        // default key is returned.
        generateOfflineStoreEncryptionKey()?.let {
            return it
        }
        return "MDK"
    }

    private fun cleanUpAndStartCustomFlow() {
        // Stage "Welcome" is set after the wipe, and onboarding restarts with the EULA excluded
        // through the true argument.
        clientCleanup()
        appConfigInstance.callback?.let {
            it.setOnboardingStage("Welcome")
        }
        startOnBoardingFlow(true)
    }

    private fun generateOfflineStoreEncryptionKey(): String? {
        val appConfigInstance = appConfigInstance

        // Multi-user apps outside demo mode use the SDK key first and fall back to the user store
        // only when it returns null.
        if (appConfigInstance.isMultiUserEnabled && !appConfigInstance.isAppInDemoMode) {
            val generatedKey = getSecureStoreHandler()?.getOfflineEncryptionKeyFromSDK()
            generatedKey?.let {
                return it
            }
        }
        var generatedKey: String? = UserSecureStoreDelegate.getInstance().getData(ODATA_ENCRYPTION_KEY) as String?
        if (generatedKey == null) { // Clear securestore case.
            val random = SecureRandom()
            val offlineGeneratedKey = ByteArray(32)
            random.nextBytes(offlineGeneratedKey)
            generatedKey = Base64.encodeToString(offlineGeneratedKey, Base64.NO_WRAP)
            // The caller gets the new key at once; saving it runs later in a coroutine on the main
            // dispatcher.
            val newKey: String = generatedKey
            // The new key is kept in the user store, so the offline store opens with it next time.
            MainScope().launch { UserSecureStoreDelegate.getInstance().saveData(ODATA_ENCRYPTION_KEY, newKey) }
        }
        return generatedKey
    }

    private fun readPublicKeyPEM(): String {
        var buffer: ByteArray?
        var stream: InputStream? = null
        return try {
            // The asset is sized with available() and read in one read call; an IOException is
            // logged and yields an empty string.
            stream = appConfigInstance.applicationContext?.assets?.open("SignedQRCodePublicKey.pem")
            buffer = stream?.available()?.let { ByteArray(it) }
            if (stream != null) {
                if (buffer != null) {
                    stream.read(buffer)
                }
            }
            buffer?.toString(charset("UTF-8")).toString()
        } catch (e: IOException) {
            mdcError(
                "Error in %s : %s", "open SignedQRCodePublicKey.pem",
                e.message
            )
            ""
        }
    }

    private fun initFlowsSDKWithRequiredServices() {
        // The PEM text, possibly empty, is passed to SDKInitializer along with shared device,
        // telemetry and logging services.
        val services = ArrayList<MobileService>()
        // Setup Flow Services
        val pemData = readPublicKeyPEM()
        services.add(SharedDeviceService("mdkofflinestoragekey"))
        services.add(TelemetryService())
        services.add(LoggingService())
        try {
            SDKInitializer.start(
                this.application,
                *services.toTypedArray(),
                pemData = pemData
            )
        } catch (e: Exception) {
            // Any startup exception is logged and swallowed, so the caller still goes on to start
            // its flow.
            mdcError("Error in starting SDKInitializer: ", e)
        }
    }

    // Complete client cleanup for re-onboarding fresh instance and app launch
    private fun clientCleanup() {
        appConfigInstance.clearPasscodeCache()

        // clean up secure keyvalue store
        val secureStoreHandler = getSecureStoreHandler()
        secureStoreHandler?.secureKeyValueStore?.deleteStore(applicationContext)

        // reset aux store
        appConfigInstance.resetAuxStore()

        // delete the stored credentials key
        try {
            // A failure here is logged, and the remaining reset steps still run.
            EncryptionUtil.delete("mdkcredentials")
        } catch (e: EncryptionError) {
            mdcError("MDK Client Reset failed", e)
        }

        // reset the okhttp client used for management
        appConfigInstance.applicationContext?.let {
            OkHttpClientConfigurator(it).resetOkHttpClientForManagment()
        }

        // Resetting passcodeSource during MDK Client Reset
        appConfigInstance.passcodeSource = null
    }

    private fun finishAndClean() {

        // Clear flowStateListener, flowContext, and close flow activity
        val flowState = getOnboardingFlowContext(this).flowStateListener
        (flowState as MDKFlowStateListener).destroy()
        finish()
    }
}
