/*
 * Holds the client's onboarding configuration: a map of connection settings, the domain
 * allow-lists that limit which URLs those settings may use, and the passcode policy. The
 * connection settings come from onboarding parameters or from scanned settings saved in shared
 * preferences. They feed getConfigData, which builds the foundation AppConfig with an OAuth2
 * block, and refreshOkHttpClient, which builds and installs the shared HTTP client.
 * processPasscodePolicy reads the passcode policy from the server settings and persists it into an
 * encrypted key-value store that getAuxStore opens lazily; getPasscodePolicy later rebuilds the
 * policy from that store. Most methods need applicationContext to be set first: without it they
 * return defaults, and getAuxStore throws.
 */
package com.sap.mdk.client.ui.onboarding

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.model.AppConfigException
import com.sap.cloud.mobile.foundation.model.invalidPublicKey
import com.sap.cloud.mobile.foundation.model.signatureVerificationFail
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.mdk.client.foundation.Constants
import com.sap.mdk.client.foundation.OkHttpClientConfigurator
import com.sap.mdk.client.foundation.getOkHttpClientHandlerInstance
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.foundation.mdcInfo
import com.sap.mdk.client.ui.common.ImageInfo
import com.sap.mdk.client.ui.common.ImageUtil

import io.jsonwebtoken.Jwts

import java.io.IOException
import java.io.StringReader
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppConfig {
    /**
     * Name of the shared-preferences file read by getSyncPendingODataTxnsOnUserChangeStatus.
     */
    private val nativeScriptSharedPrefFile = "prefs.db"
    var cacheSettings: JSONObject? = null
    var callback: IWelcomeScreenCallback? = null
    var connectionInfoToastMessage: String = ""
    var isMigratingToFlowsV2: Boolean = false
    var isOnboarding: Boolean = false
    var applicationContext: Context? = null
    var isAppInDemoMode: Boolean = false
    var obfuscateEmail: Boolean = false
    var excludeEulaStatus: Boolean = false
    var isSecureStoreSetupComplete: Boolean = false
    /**
     * Only processOnboardingParams changes this; refreshOkHttpClient passes it to the client
     * builder.
     */
    var isCertificatesAllowedForCPmsLogin = false
        private set
    /**
     * Cache for the store returned by getAuxStore; resetAuxStore deletes the store and clears
     * this, so the next call creates a new one.
     */
    private var _auxStore: SecureKeyValueStore? = null
    var userSwitchedData: Map<String,String>? = null
    /**
     * Set only by processOnboardingParams and written into the config's multiUser field by
     * getConfigData.
     */
    var isMultiUserEnabled = false
        private set
    var isUserChangingPasscode = false
    var restoreFlowType: Short = 0

    /**
     * Allow-list state for https hosts, rebuilt by processAllowedDomains; while the flag is true
     * every host passes.
     */
    private var _AllowAllDomains = false
    private val _AllowedDomains = mutableListOf<String>()
    private var _appSchemeAllowAllDomains = false
    private val _appSchemeAllowedDomains = mutableListOf<String>()
    var onboardingParams: String = ""
    /**
     * Keyed by the names in Constants.connectionSettingsKeys; a null value marks a setting not yet
     * supplied, which isConnectionSettingsValid treats as invalid.
     */
    var connectionSettings: MutableMap<String,String?> = mutableMapOf()
        private set
    var logoImage : ImageInfo = ImageInfo()
        private set
    var passcodeTimeout: Int? = null
    /**
     * Copy held by cachePasscode; clearPasscodeCache overwrites its characters but keeps the array
     * itself.
     */
    var passcode:CharArray? = null
        private set
    /**
     * Keeps the default ImageInfo when no context is set; otherwise ImageUtil replaces logoImage
     * through its callback.
     */
    fun initLogo(){
        applicationContext?.let { context ->
            ImageUtil.getImageInfoByStyle(context, "OnboardingLogo") { imageInfo ->
                logoImage = imageInfo
            }
        }
    }
    /**
     * Seeds every known setting key with null, so the map holds the full key set until
     * updateConnectionSettings replaces it.
     */
    init {
        Constants.connectionSettingsKeys.forEach {
            connectionSettings[it] = null
        }
    }

    @JvmOverloads
    fun getConfigData(addAuth: Boolean, appID: String? = null): com.sap.cloud.mobile.foundation.model.AppConfig {
        val jsonConfigData = JSONObject()
        try {
            if (addAuth) {
                val oauth = JSONObject()
                val client = JSONObject()
                client.put("clientID", connectionSettings["ClientID"])
                client.put("redirectURL", connectionSettings["RedirectURL"])
                client.put("grantType", "authorization_code")
                val clientsArray = JSONArray()
                clientsArray.put(client)
                val oauthSettings = JSONObject()
                oauthSettings.put("oauth2.authorizationEndpoint", connectionSettings["AuthorizationEndpointURL"])
                oauthSettings.put("oauth2.tokenEndpoint", connectionSettings["TokenEndpointURL"])
                // endUserUI is added only when RedirectURL parses as an http or https URL; a
                // custom-scheme redirect makes toHttpUrlOrNull return null and is left out.
                connectionSettings["RedirectURL"]?.let {
                    val redirectURL = it.toHttpUrlOrNull()
                    if (redirectURL != null) {
                        oauthSettings.put("oauth2.endUserUI", connectionSettings["RedirectURL"])
                    }
                }
                oauthSettings.put("oauth2.clients", clientsArray)
                oauth.put("type", "oauth2")
                oauth.put("requireOtp", false)
                oauth.put("config", oauthSettings)
                val oauthArray = JSONArray()
                oauthArray.put(oauth)
                jsonConfigData.put("auth", oauthArray)
            }
            jsonConfigData.put("multiUser", isMultiUserEnabled)
            jsonConfigData.put("ServiceUrl", connectionSettings["CpmsURL"])
            jsonConfigData.put("appID", if (appID == null) connectionSettings["ApplicationID"] else appID)

        } catch(jse:JSONException) {
            mdcError("Error in %s : %s", "AppConfig", jse.message)
        }
        return com.sap.cloud.mobile.foundation.model.AppConfig.createAppConfigFromJsonString(jsonConfigData.toString())
    }

    /**
     * Replaces the whole map with the JSON saved under ConnectionSettings in the ScannedSettings
     * preferences; an empty or absent entry leaves the map as it was. Keys missing from that JSON
     * are then absent rather than null, so isConnectionSettingsValid does not flag them.
     */
    fun updateConnectionSettings(){
    applicationContext?.let{
            val sharedPref = it.getSharedPreferences("ScannedSettings", Context.MODE_PRIVATE)
            sharedPref?.let {
                val json = sharedPref.getString("ConnectionSettings", "")
                if (json != null) {
                    if(json.length > 0) {
                        val gson = Gson()
                        connectionSettings =  gson.fromJson(json, object : TypeToken<Map<String,String>>(){}.type)
                    }
                }
            }
        }
    }

    /**
     * True only when no value is null and no value equals either placeholder string exactly; a
     * value that merely contains the placeholder passes here, although isEmptyConnectionSettings
     * counts it as empty.
     */
    fun isConnectionSettingsValid() : Boolean {
        return (!connectionSettings.containsValue(null) && !connectionSettings.containsValue("safe.default.data") && !connectionSettings.containsValue("https://safe.default.data"))
    }

    /**
     * Checks only the six keys in connectionParamsKeys. Example: ClientID set to abc makes the
     * result false; if every one of the six is null or contains the placeholder text, the result
     * is true.
     */
    fun isEmptyConnectionSettings() : Boolean {
        connectionParamsKeys.forEach {
            val value = connectionSettings.get(it)
            if(value != null && !value.contains("safe.default.data")) {
                return false
            }
        }
        return true
    }

    /**
     * Read again from ClientProvider on each access, so it reflects the client installed by the
     * last refreshOkHttpClient.
     */
    val okHttpClient: OkHttpClient
        get() = ClientProvider.get()

    /**
     * Must run in a coroutine. Fetches the server policy, or the default one, and stores it in the
     * aux store, which also resets the stored retry count to 0.
     */
    suspend fun processPasscodePolicy() {
        val passcodePolicy = getCpmsPolicy()
        persistWithSecureStore(passcodePolicy)
    }

    /**
     * Stores a copy, so the caller can wipe its own array without touching the cache.
     */
    fun cachePasscode(pass: CharArray) {
        passcode = pass.copyOf()
    }
    fun clearPasscodeCache() {
        passcode?.fill('0')
    }

    /**
     * Keys checked by isEmptyConnectionSettings; this list is fixed here and separate from
     * Constants.connectionSettingsKeys.
     */
    private val connectionParamsKeys = arrayOf(
        "ApplicationID",
        "ClientID",
        "TokenEndpointURL",
        "AuthorizationEndpointURL",
        "CpmsURL",
        "RedirectURL"
    )

    /**
     * Returns false when the stored flag is false or absent, and also when no context is set.
     */
    fun isAppInFlowsV2(): Boolean {
        applicationContext?.let {
            val sharedPref = it.getSharedPreferences("FlowsV2Settings", Context.MODE_PRIVATE)
            return sharedPref.getBoolean("AppInFlowsV2", false)
        }
        return false
    }

    /**
     * commit writes synchronously, so a read right afterwards sees the new value.
     */
    fun setAppInFlowsV2(migratedToFlowsV2: Boolean) {
        applicationContext?.let {
            val sharedPref = it.getSharedPreferences("FlowsV2Settings", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putBoolean("AppInFlowsV2", migratedToFlowsV2)
                commit()
            }
        }
    }

    /**
     * Three outcomes: the stored flag, null when the flag was never written, and false when no
     * context is set. processOnboardingParams falls back to its current field only on null.
     */
    fun isAppInMultiUserMode(): Boolean? {
        applicationContext?.let {
            val sharedPref = it.getSharedPreferences("FlowsV2Settings", Context.MODE_PRIVATE)
            if (sharedPref.contains("AppInMultiUserMode")) {
                return sharedPref.getBoolean("AppInMultiUserMode", false)
            } else {
                return null
            }
        }
        return false
    }

    /**
     * When a context is set, appInMultiUserMode must not be null, because of the !! passed to
     * putBoolean.
     */
    fun setAppInMultiUserMode(appInMultiUserMode: Boolean?) {
        applicationContext?.let {
            val sharedPref = it.getSharedPreferences("FlowsV2Settings", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putBoolean("AppInMultiUserMode", appInMultiUserMode!!)
                commit()
            }
        }
    }

    /**
     * Returns an empty string when no context is set or the key is absent.
     */
    fun getSyncPendingODataTxnsOnUserChangeStatus(): String? {
        applicationContext?.let {
            val sharedPref = it.getSharedPreferences(nativeScriptSharedPrefFile, Context.MODE_PRIVATE)
            return sharedPref.getString("SyncPendingODataTxnsOnUserChangeStatus", "")
        }
        return ""
    }

    /**
     * Returns null when no context is set or no secure-store handler is available.
     */
    fun getUserId(): String? {
        applicationContext?.let {
            getSecureStoreHandlerInstance(it)?.let { handler ->
                return handler.getString("userId")
            }
        }
        return null
    }

    /**
     * Does nothing unless a context is set and both CpmsURL and ApplicationID are present. The
     * host passed on is CpmsURL without its first eight characters. The new client carries the
     * device's ANDROID_ID, the token and the settings. It is installed in ClientProvider before
     * configureOkHttpClientForManagement runs, and that call receives ClientProvider.get(), so it
     * configures the same client.
     */
    fun refreshOkHttpClient(token: OAuth2Token?) {
        applicationContext?.let {
            var cpmsHost = connectionSettings["CpmsURL"]?.substring(8)
            var appID = connectionSettings["ApplicationID"]
            if (cpmsHost != null && appID != null){
                val resolver: ContentResolver = it.contentResolver
                val androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
                val okHttpClientProvider = OkHttpClientConfigurator(it)
                val client = okHttpClientProvider.createOkHttpClientWithAppHeader(
                    androidId,
                    token,
                    connectionSettings,
                    isCertificatesAllowedForCPmsLogin
                )
                ClientProvider.set(client)
                okHttpClientProvider.configureOkHttpClientForManagement(
                    ClientProvider.get(),
                    cpmsHost,
                    appID
                )
            }
        }
    }

    /**
     * Each key written here is read back by getPasscodePolicy or isUserAttemptsMaxedOut; retry
     * count goes back to 0 whenever a policy is stored.
     */
    fun persistWithSecureStore(policy: PasscodePolicy) {
        var pin = getAuxStore()
        pin.put("AllowsTouchID", policy.fingerPrintEnabled)
        pin.put("HasDigit", policy.digitRequired)
        pin.put("HasLower", policy.lowerRequired)
        pin.put("HasSpecial", policy.specialCharRequired)
        pin.put("HasUpper", policy.upperRequired)
        pin.put("IsDigitsOnly", policy.digitOnly)
        pin.put("MinLength", policy.minLength)
        pin.put("MinUniquechars", policy.uniqueCharNumber)
        pin.put("RetryLimit", policy.retryLimit)
        pin.put("SkipEnabled", policy.defaultPasswordEnabled)
        pin.put("retry count", 0)
    }

    /**
     * Builds a policy only when the handler's settings hold a passwordPolicy JSONObject whose
     * passwordPolicyEnabled is true; missing fields take the listed defaults, for example min
     * length 4 and retry limit 6. A disabled policy sets passcodeSource to 0. In that case, on a
     * JSONException, or when the context, handler or settings is missing, the no-argument
     * PasscodePolicy is returned.
     */
    private suspend fun getCpmsPolicy(): PasscodePolicy {
        applicationContext?.let {
            getOkHttpClientHandlerInstance(it)?.let{ ctx ->
                ctx.settings?.let{ settings ->
                    val passwordPolicy = settings.get("passwordPolicy")

                    if (passwordPolicy is JSONObject){
                        try {
                            if(passwordPolicy.optBoolean("passwordPolicyEnabled", false)){
                                return PasscodePolicy(true, passwordPolicy.optInt("passwordPolicyLockTimeout", 300),
                                    passwordPolicy.optInt("passwordPolicyMinLength", 4),
                                    passwordPolicy.optBoolean("passwordPolicyLowerRequired", false),
                                    passwordPolicy.optBoolean("passwordPolicyUpperRequired", false),
                                    passwordPolicy.optBoolean("passwordPolicyDigitRequired", false),
                                    passwordPolicy.optBoolean("passwordPolicySpecialRequired", false),
                                    passwordPolicy.optBoolean("passwordPolicyFingerprintEnabled", false),
                                    passwordPolicy.optInt("passwordPolicyMinUniqueChars", 0),
                                    passwordPolicy.optInt("passwordPolicyRetryLimit", 6),
                                    passwordPolicy.optBoolean("passwordPolicyIsDigitsOnly", false),
                                    passwordPolicy.optBoolean("passwordPolicyLocalizingDigitsToLatin", false),
                                    passwordPolicy.optInt("passwordPolicyExpiresInNDays", 0),
                                    passwordPolicy.optBoolean("passwordPolicyDefaultPasswordAllowed", true))
                            }else{
                                passcodeSource = "0"
                                mdcInfo("Passcode policy not enabled on Server. Using defaults")
                            }
                        }catch (t:JSONException){
                            mdcError("Error in %s : %s", "AppConfig", t.message)
                        }
                    }
                }
            }
        }

        //no enabled policy from the server, hence returning the default passcode policy
        return PasscodePolicy()
    }

    /**
     * Rebuilds the policy from the values persistWithSecureStore saved. Lock timeout, digit
     * localizing and expiry are not stored, so they are fixed at 300, false and 0. Each
     * getAuxStore call here returns the same cached store.
     */
    fun getPasscodePolicy(): PasscodePolicy {
        return PasscodePolicy(true,        // enabled
            300,               // timeout
            getIntWithDefault(getAuxStore(), "MinLength", 4), // min length
            getBooleanWithDefault(getAuxStore(), "HasLower", false), // lower required
            getBooleanWithDefault(getAuxStore(), "HasUpper", false), // upper required
            getBooleanWithDefault(getAuxStore(), "HasDigit", false), // number required
            getBooleanWithDefault(getAuxStore(), "HasSpecial", false), // special char required
            getBooleanWithDefault(getAuxStore(), "AllowsTouchID", false), // finger print enabled
            getIntWithDefault(getAuxStore(), "MinUniquechars", 0), // unique char number
            getIntWithDefault(getAuxStore(), "RetryLimit", 6), // retry limit
            getBooleanWithDefault(getAuxStore(), "IsDigitsOnly", false), // digits only required
            false,       // localizing digits to latin
            0,                       // expires in days
            getBooleanWithDefault(getAuxStore(), "SkipEnabled", true)) // default password enabled
    }

    /**
     * A null store or a missing key both give defaultVal; getIntWithDefault follows the same rule.
     */
    private fun getBooleanWithDefault(secureStore: SecureKeyValueStore?, key: String, defaultVal:Boolean): Boolean {
        return if (secureStore != null) {
            secureStore.getBoolean(key) ?: defaultVal
        } else {
            defaultVal
        }
    }

    private fun getIntWithDefault(secureStore: SecureKeyValueStore?, key: String, defaultInt:Int): Int {
        return if (secureStore != null) {
            secureStore.getInt(key) ?: defaultInt
        } else {
            defaultInt
        }
    }

    /**
     * Throws when applicationContext is null. Creates the store on first use, opens it with the
     * key from EncryptionUtil when it is closed, and caches it. Every exception from open is
     * caught, but only OpenFailureException and EncryptionError are logged, so the store can be
     * returned unopened.
     */
    fun getAuxStore(): SecureKeyValueStore {
        val context = applicationContext?: throw Exception("applicationContext is null")

        var aux = _auxStore
        if (aux == null ) {
            aux = SecureKeyValueStore(context, "mdkretrycredentials")
        }
        if (!aux.isOpen) {
            try {
                aux.open(EncryptionUtil.getEncryptionKey("mdkretrycredentials"));
            } catch (ex: Exception) {
                when (ex) {
                    is OpenFailureException, is EncryptionError -> {
                        mdcError("Unexpected exception while opening Aux store.", ex)
                    }
                }
            }
        }
        _auxStore = aux
        return aux
    }

    /**
     * The URL-safe decoder expects - and _ where the basic decoder expects + and /; both throw
     * IllegalArgumentException on characters outside their alphabet.
     */
    fun getBase64DecodeBytes(str: String, isURLSafe:Boolean): ByteArray {
        if (isURLSafe) {
            return Base64.getUrlDecoder().decode(str)
        } else {
            return Base64.getDecoder().decode(str)
        }
    }

    /**
     * True only when the stored retry count equals RetryLimit exactly. A missing count is treated
     * as 0; a missing RetryLimit makes getInt return null, so the result is false. Example: limit
     * 6 with count 6 gives true.
     */
    fun isUserAttemptsMaxedOut(): Boolean {
        var retryCounter = getAuxStore().getInt("retry count") ?: 0
        return retryCounter == getAuxStore().getInt("RetryLimit")
    }

    /**
     * The setter ignores any value other than null, 1, 3 or 0 and keeps the previous one;
     * getCpmsPolicy sets 0 when the server policy is disabled.
     */
    var passcodeSource: String? = "1"
        set(src) {
            if(listOf(null, "1", "3", "0").contains(src)) {
                field = src;
            }
        }
    var dialogDarkThemeTrueSurfaceColor = Color.WHITE
    /**
     * Restores the state set up by init: every known key present with a null value.
     */
    fun resetConnectionSettings() {
        Constants.connectionSettingsKeys.forEach {
            connectionSettings[it] = null
        }
    }
    /**
     * Only EnableOverrides is checked, and its value must be exactly true or false; every other
     * key accepts any value.
     */
    private fun isValidConnectionSettingKeyValue(key: String, value: String): Boolean {
        return when (key) {
            "EnableOverrides" -> listOf("true", "false").contains(value)
            else -> true
        }
    }
    /**
     * Copies each known key from params, using an empty string for missing keys, so after this
     * call no known key is null. A rejected EnableOverrides value keeps its previous entry.
     * MultiUserEnabled falls back to isAppInMultiUserMode(), and to the current field only when
     * that returns null. AllowCerts, defaulting to false, is applied unless the first vararg is
     * true; any later varargs are ignored.
     */
    fun processOnboardingParams(params: JSONObject, vararg skipAllowCertsOverride: Boolean) {
        Constants.connectionSettingsKeys.forEach {
            val value = params.optString(it, "")
            if (isValidConnectionSettingKeyValue(it, value!!)){
                connectionSettings[it] = value!!
            }
        }
        isMultiUserEnabled = params.optBoolean("MultiUserEnabled", this.isAppInMultiUserMode() ?: isMultiUserEnabled)
        if (skipAllowCertsOverride.isEmpty() || !skipAllowCertsOverride[0]) {
            isCertificatesAllowedForCPmsLogin = params.optBoolean("AllowCerts", false)
        }
    }
    /**
     * Rebuilds the list from params. The string All sets the allow-all flag; otherwise each
     * non-empty entry of an AllowedDomains array is kept. A missing key leaves the list empty and
     * the flag false.
     */
    fun processAllowedDomains(params: JSONObject) {
        _AllowedDomains.clear()
        _AllowAllDomains = false
        if (params.optString("AllowedDomains") == "All") {
            _AllowAllDomains = true
        } else {
            val domains = params.optJSONArray("AllowedDomains")
            if (domains != null){
                for(i in 0 until domains.length()) {
                var domain = domains.optString(i)
                    if (domain != null && domain != ""){
                        _AllowedDomains.add(domain)
                    }
                }
            }
        }
    }
    /**
     * Same rules as processAllowedDomains, applied to AppSchemeAllowedDomains for the
     * redirect-scheme list.
     */
    fun processAppSchemeAllowedDomains(params: JSONObject) {
        _appSchemeAllowedDomains.clear()
        _appSchemeAllowAllDomains = false

        if (params.optString("AppSchemeAllowedDomains") == "All") {
            _appSchemeAllowAllDomains = true
        } else {
            val domains = params.optJSONArray("AppSchemeAllowedDomains")
            if (domains != null){
                for(i in 0 until domains.length()) {
                    var domain = domains.optString(i)
                    if (domain != null && domain != ""){
                        _appSchemeAllowedDomains.add(domain)
                    }
                }
            }
        }
    }
    /**
     * Builds suffixes from the top-level label inward, each with a leading dot, and compares each
     * one with allowedDomain. The leftmost label is never added, so the whole host is not one of
     * the candidates. Example: a.b.example.com reversed is com, example, b, a, and the loop tries
     * .example.com and then .b.example.com. A host with one label returns false, and a host with
     * exactly two labels yields no candidates.
     */
    private fun isValidDomain(urlHost: String, allowedDomain: String): Boolean {
        val urlComponents = urlHost.split(".").reversed()
        return if (urlComponents.size >= 2) {
            var base = ".${urlComponents[0]}"
            var isValid = false
            for(urlComp in urlComponents.subList(1, urlComponents.size-1)) {
                base = ".$urlComp$base"
                if (base == allowedDomain) {
                    isValid = true
                    break
                }
            }
            isValid
        } else {
            false
        }
    }
    /**
     * Allow-all passes every host. Otherwise the default domains are tried first, then each
     * configured entry. Entries with no dot after their first character are skipped, and a leading
     * dot is added so that subdomains match. Example: the entry example.com becomes .example.com,
     * which the host app.example.com matches.
     */
    @Throws(MalformedURLException::class)
    fun isHostAllowed(host: String): Boolean {
        if (!_AllowAllDomains) {
            _DEFAULT_ALLOWED_DOMAINS.forEach() {
                if (isValidDomain(host, it)) {
                    return true;
                }
            }

            if (_AllowedDomains.isEmpty()) {
                return false
            } else {
                _AllowedDomains.forEach() {
                    // return@forEach skips only this entry and moves on to the next.
                    var domain = if (it.lastIndexOf(".") > 0) it else return@forEach

                    if (domain[0] != '.') {
                        //prepend "." so that sub-domains of the allowed domain match
                        domain = ".$domain"
                    }
                    if (isValidDomain(host, domain)) {
                        return true;
                    }
                }
            }
            return false
        }
        return true
    }
    @Throws(MalformedURLException::class)
    fun isAllowedConnectionSetting(key: String, value: String): Boolean {
        val colon = value.indexOf("https://")
        if (colon  != -1) {
            val host = URL(value).host
            if (host != null && host != "") {
                if (!_AllowAllDomains) {
                    _DEFAULT_ALLOWED_DOMAINS.forEach {
                        if (isValidDomain(host, it)) {
                            return true
                        }
                    }

                    if (_AllowedDomains.isEmpty()) {
                        return false
                    } else {
                        _AllowedDomains.forEach {
                            var domain = if (it.lastIndexOf(".") > 0) it else return@forEach
                            if (domain[0] != '.') {
                                domain = ".$domain"
                            }
                            if (isValidDomain(host, domain)) {
                                return true;
                            }
                        }
                        return false
                    }
                }
                return true
            }
        } else {
            if(key == "RedirectURL") {
                if(!_appSchemeAllowAllDomains) {
                    _DEFAULT_ALLOWED_DOMAINS.forEach{
                        if(it.indexOf(value) != -1) {
                            return true;
                        }
                    }

                    if (_appSchemeAllowedDomains.isEmpty()) {
                        return false
                    }
                    else {
                        _appSchemeAllowedDomains.forEach{
                            if(it.indexOf(value) != -1) {
                                return true;
                            }
                        }
                        return false
                    }
                }
                return true
            }
        }

        return false
    }

    /**
     * Deletes the store only when a context is set, but always drops the cached instance.
     */
    fun resetAuxStore() {
        applicationContext?.let { context ->
            _auxStore?.deleteStore(context)
        }
        _auxStore = null
    }

    /**
     * When nothing has focus, a new unattached View supplies the window token instead.
     */
    fun dismissSoftKeyboard(activity: AppCompatActivity){
        val view: View = activity.currentFocus ?: View(activity)
        val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    @Throws(
        AppConfigException.SignatureVerificationFail::class,
        IOException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class
    )
    /**
     * Parses pubKey as PEM and requires a SubjectPublicKeyInfo; otherwise invalidPublicKey is
     * called. The key is then rebuilt through a KeyFactory and passed to the jjwt parser, which
     * checks str as a signed JWT. Any exception from parsing, such as a bad signature or a
     * malformed token, becomes signatureVerificationFail.
     */
    fun verifySignedString(str: String, pubKey:String) {
        val parser = PEMParser(StringReader(pubKey))
        val pemObject = parser.readObject()

        if (!(pemObject is SubjectPublicKeyInfo)) {
            invalidPublicKey()
        }

        val converter = JcaPEMKeyConverter().setProvider(BouncyCastleProvider())
        val publicKeyInfo = pemObject
        var publicKey = converter.getPublicKey(publicKeyInfo)

        val keySpec = publicKey.algorithm
        // BouncyCastle names elliptic-curve keys ECDSA, but the JDK KeyFactory expects the name
        // EC.
        val algorithm = if (keySpec == "ECDSA") "EC" else keySpec

        var pubKeyString = pubKey
        // Removes the BEGIN line together with its newline, the END line and all remaining
        // newlines, so that only the Base64 body of the key is left for decoding.
        pubKeyString = pubKeyString.replace("-----BEGIN PUBLIC KEY-----\n", "");
        pubKeyString = pubKeyString.replace("-----END PUBLIC KEY-----", "")
        pubKeyString = pubKeyString.replace("\n", "")
        val publicKeyBytes = getBase64DecodeBytes(pubKeyString, false)
        val keyFactory = KeyFactory.getInstance("$algorithm");
        val x509KeySpec = X509EncodedKeySpec(publicKeyBytes);
        val verificationKey = keyFactory.generatePublic(x509KeySpec);
        try {
            Jwts.parser().verifyWith(verificationKey).build().parseSignedClaims(str)
        }catch (e: Exception) {
            signatureVerificationFail()
        }
    }
}
