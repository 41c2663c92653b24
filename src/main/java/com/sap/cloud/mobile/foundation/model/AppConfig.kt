/*
 * Turns an app configuration text into an immutable AppConfig and back. The input is either plain
 * JSON or a compact JWS; for a JWS, verifySignedString first checks the signature with a PEM
 * public key and returns the payload, and every entry point then goes through parse. parse splits
 * the ServiceUrl into protocol, host and port, reads the id, version, multi-user flag and the auth
 * list through parseAuth and parseOAuthConfig, and fills an AppConfig.Builder. toString and
 * authToJson write the same keys, so their output reads back through
 * createAppConfigFromJsonString. Every rejected input ends in an AppConfigException thrown by the
 * helpers in AppConfigException.kt.
 */
package com.sap.cloud.mobile.foundation.model

import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The configuration of the app on the mobile back end: application id, service URL, the
 * authentication list (the first entry is the primary one) and whether several users may share
 * the device.
 *
 * It is read from JSON (as in a QR code), from a signed string (a JWS whose payload is that JSON)
 * and written back to JSON by [toString].
 */
class AppConfig private constructor(builder: Builder) {
    val appID: String = builder.applicationId
    private val protocol: String = builder.protocol
    val host: String = builder.host
    private val port: Int = builder.port
    val applicationVersion: String? = builder.applicationVersion
    /**
     * Null when the JSON has no multiUser key, which keeps "not stated" apart from false; toString
     * then leaves the key out.
     */
    val multiUser: Boolean? = builder.multiUser
    /**
     * A copy of the builder's list, so later addAuth or removeAuth calls on that builder leave
     * this configuration unchanged.
     */
    val auth: List<AbstractAuth> = builder.auth.toList()

    /** Root URL of the back end, ending with '/'. */
    val serviceUrl: String
        get() = if (port < 0 || (protocol == "https" && port == 443) || (protocol == "http" && port == 80)) {
            "$protocol://$host/"
        } else {
            "$protocol://$host:$port/"
        }

    /** The first entry of [auth], or null if the configuration names no authentication. */
    val primaryAuthenticationConfig: AbstractAuth?
        get() = auth.firstOrNull()

    /**
     * Copies every field, including the private protocol and port, into a fresh builder; the auth
     * entries go into the builder's own list, so editing it does not touch this instance.
     */
    fun newBuilder(): Builder = Builder().also {
        it.applicationId = appID
        it.protocol = protocol
        it.host = host
        it.port = port
        it.applicationVersion = applicationVersion
        it.multiUser = multiUser
        it.auth.addAll(auth)
    }

    /** The configuration as JSON, in the form [createAppConfigFromJsonString] reads. */
    override fun toString(): String {
        // The service URL is written as one string from serviceUrl, not as protocol, host and
        // port, because parse splits it again on reading.
        val json = JSONObject()
            .put(KEY_APP_ID, appID)
            .put(KEY_SERVICE_URL, serviceUrl)
        // Optional values are written only when set, so a round trip keeps them null instead of
        // turning them into empty strings.
        applicationVersion?.let { json.put(KEY_APP_VERSION, it) }
        multiUser?.let { json.put(KEY_MULTI_USER, it) }
        if (auth.isNotEmpty()) {
            // The auth list keeps its order, so the primary authentication stays first after
            // reading back; an empty list writes no auth key at all.
            json.put(KEY_AUTH, JSONArray().also { array -> auth.forEach { array.put(authToJson(it)) } })
        }
        return json.toString()
    }

    /**
     * The fields are internal so parse and newBuilder can set protocol, port and the rest
     * directly; only the id, the host and the auth list have public setters.
     */
    class Builder {
        internal var applicationId: String = ""
        internal var protocol: String = "https"
        internal var host: String = ""
        internal var port: Int = -1
        internal var applicationVersion: String? = null
        internal var multiUser: Boolean? = null
        internal val auth: MutableList<AbstractAuth> = mutableListOf()

        fun applicationId(applicationId: String) = apply { this.applicationId = applicationId }
        fun host(host: String) = apply { this.host = host }
        fun addAuth(auth: AbstractAuth) = apply { this.auth.add(auth) }
        fun removeAuth(auth: AbstractAuth) = apply { this.auth.remove(auth) }

        /**
         * build checks nothing; an empty id or host passes through here, and only parse rejects
         * them.
         */
        fun build(): AppConfig = AppConfig(this)
    }

    companion object {
        private const val KEY_APP_ID = "appID"
        private const val KEY_SERVICE_URL = "ServiceUrl"
        private const val KEY_APP_VERSION = "applicationVersion"
        private const val KEY_MULTI_USER = "multiUser"
        private const val KEY_AUTH = "auth"
        private const val KEY_TYPE = "type"
        private const val KEY_CONFIG = "config"

        private const val OAUTH2_AUTHORIZATION = "oauth2.authorizationEndpoint"
        private const val OAUTH2_TOKEN = "oauth2.tokenEndpoint"
        private const val OAUTH2_END_USER_UI = "oauth2.endUserUI"
        private const val OAUTH2_CLIENTS = "oauth2.clients"
        private const val SAML_CHALLENGE_HEADER = "saml2.authChallengeHeader"
        private const val SAML_CHALLENGE_HEADER_VALUE = "saml2.authChallengeHeaderValue"
        private const val SAML_FINISH_URL = "saml2.finishEndpoint"
        private const val SAML_FINISH_PARAMETER = "saml2.finishParameter"
        private const val SAML_FINISH_PARAMETER_VALUE = "saml2.finishParameterValue"

        /** Auth "type" values and the method each stands for. */
        private val authTypes = mapOf(
            "oauth2" to AuthMethod.OAUTH,
            "saml2" to AuthMethod.SAML,
            "x509" to AuthMethod.CERTS,
            "basic" to AuthMethod.BASIC,
            "none" to AuthMethod.NONE,
            "apikey" to AuthMethod.CF_API_KEY_ONLY
        )

        /**
         * Reads a configuration from its JSON form.
         */
        @JvmStatic
        fun createAppConfigFromJsonString(json: String): AppConfig = parse(json, null)

        /**
         * Reads an unsigned configuration (the content of a QR code). [appID] is used when the
         * string names none.
         */
        @JvmStatic
        fun createAppConfigFromString(content: String, appID: String?): AppConfig = parse(content, appID)

        /**
         * Reads a signed configuration: a JWS in compact form whose payload is the JSON
         * configuration, checked against the PEM public key [pubKey].
         */
        @JvmStatic
        fun createAppConfigFromSignedString(content: String, pubKey: String, appID: String?): AppConfig =
            parse(verifySignedString(content, pubKey), appID)

        /**
         * Reads a configuration in any supported form: JSON, or a signed string when [pubKey] is
         * given.
         */
        @JvmStatic
        fun createAppConfigFromStringAllFormat(content: String, pubKey: String?, appID: String?): AppConfig {
            // Whitespace is trimmed before the form is chosen, so a leading newline does not hide
            // the opening brace.
            val trimmed = content.trim()
            return when {
                trimmed.startsWith("{") -> createAppConfigFromString(trimmed, appID)
                // Any text that splits into exactly three dot-separated parts, such as
                // aaa.bbb.ccc, is taken as a compact JWS. A JWS with no pubKey fails with
                // InvalidPublicKey before any decoding, and any other text fails with
                // FormatNotSupported.
                trimmed.split('.').size == 3 -> createAppConfigFromSignedString(
                    trimmed, pubKey ?: invalidPublicKey(), appID
                )
                else -> formatNotSupported()
            }
        }

        /**
         * defaultAppID fills in the id only when the JSON has none. Invalid JSON is reported as
         * FormatNotSupported rather than as a JSONException.
         */
        private fun parse(content: String, defaultAppID: String?): AppConfig {
            val json = try {
                JSONObject(content.trim())
            } catch (e: JSONException) {
                formatNotSupported()
            }
            val builder = Builder()
            // optString returns an empty string for a missing key, so an absent and an empty
            // ServiceUrl both end in PropertyMissing.
            val serviceUrl = json.optString(KEY_SERVICE_URL).ifEmpty { propertyMissing(KEY_SERVICE_URL) }
            val url = try {
                URL(serviceUrl)
            } catch (e: MalformedURLException) {
                invalidPropertyValue(KEY_SERVICE_URL)
            }
            // A URL that parses but names no host is rejected as an invalid value, not as a
            // missing one.
            if (url.host.isNullOrEmpty()) invalidPropertyValue(KEY_SERVICE_URL)
            builder.protocol = url.protocol
            builder.host = url.host
            // This is -1 when the URL has no explicit port; serviceUrl relies on that value to
            // omit the port.
            builder.port = url.port
            // The JSON appID is taken first, then defaultAppID; if both are empty, or the default
            // is null, PropertyMissing(appID) is thrown.
            builder.applicationId = json.optString(KEY_APP_ID).ifEmpty { defaultAppID }
                ?.takeIf { it.isNotEmpty() } ?: propertyMissing(KEY_APP_ID)
            // An empty version is stored as null so toString omits it.
            builder.applicationVersion = json.optString(KEY_APP_VERSION).ifEmpty { null }
            // has is checked first because optBoolean alone would turn a missing key into false.
            if (json.has(KEY_MULTI_USER)) builder.multiUser = json.optBoolean(KEY_MULTI_USER)
            json.optJSONArray(KEY_AUTH)?.let { array ->
                for (i in 0 until array.length()) {
                    // Each element must be an object; a string or a number in the array fails the
                    // whole parse with InvalidPropertyValue(auth). Entries are added in array
                    // order, so the first one becomes primaryAuthenticationConfig.
                    val entry = array.optJSONObject(i) ?: invalidPropertyValue(KEY_AUTH)
                    builder.addAuth(parseAuth(entry))
                }
            }
            return builder.build()
        }

        private fun parseAuth(entry: JSONObject): AbstractAuth {
            // The type string is looked up in authTypes; a missing or unknown type, for example
            // "ldap", throws InvalidPropertyValue(auth.type).
            val method = authTypes[entry.optString(KEY_TYPE)] ?: invalidPropertyValue("$KEY_AUTH.$KEY_TYPE")
            val config = entry.optJSONObject(KEY_CONFIG)
            // basic, x509, apikey and none keep only their method; any config they carry is
            // ignored.
            return when (method) {
                // Only OAuth requires a config object; without one it throws
                // PropertyMissing(auth.config).
                AuthMethod.OAUTH -> OAuth(parseOAuthConfig(config ?: propertyMissing("$KEY_AUTH.$KEY_CONFIG")))
                // SAML takes its config as optional: with none, the result holds null, and each
                // empty or missing field becomes null.
                AuthMethod.SAML -> SamlAuth(config?.let {
                    SamlAuthConfig(
                        it.optString(SAML_CHALLENGE_HEADER).ifEmpty { null },
                        it.optString(SAML_CHALLENGE_HEADER_VALUE).ifEmpty { null },
                        it.optString(SAML_FINISH_URL).ifEmpty { null },
                        it.optString(SAML_FINISH_PARAMETER).ifEmpty { null },
                        it.optString(SAML_FINISH_PARAMETER_VALUE).ifEmpty { null }
                    )
                })
                else -> OtherAuth(method)
            }
        }

        private fun parseOAuthConfig(config: JSONObject): OAuthConfig {
            val all = mutableListOf<AbstractOAuthClient>()
            // The clients array is required but may be empty; in that case both client lists of
            // the result are empty.
            val clients = config.optJSONArray(OAUTH2_CLIENTS) ?: propertyMissing(OAUTH2_CLIENTS)
            for (i in 0 until clients.length()) {
                val client = clients.optJSONObject(i) ?: invalidPropertyValue(OAUTH2_CLIENTS)
                // clientID and redirectURL are required for every client, and a missing one aborts
                // the whole parse.
                val clientID = client.optString("clientID").ifEmpty { propertyMissing("clientID") }
                val redirectURL = client.optString("redirectURL").ifEmpty { propertyMissing("redirectURL") }
                // A missing grantType means authorization_code. Only the exact value password
                // selects OAuthClientPassword; any other value, for example client_credentials,
                // stays an OAuthClient with that grant type.
                val grantType = client.optString("grantType").ifEmpty { "authorization_code" }
                all.add(
                    if (grantType == "password") OAuthClientPassword(clientID, redirectURL)
                    else OAuthClient(clientID, redirectURL, grantType)
                )
            }
            // clients keeps every entry that is not a password client, in order, while
            // allOAuthClients keeps all of them. The end-user UI endpoint is optional; the other
            // two endpoints are required.
            return OAuthConfig(
                authorizationEndpointUrl = config.optString(OAUTH2_AUTHORIZATION).ifEmpty { propertyMissing(OAUTH2_AUTHORIZATION) },
                tokenEndpointUrl = config.optString(OAUTH2_TOKEN).ifEmpty { propertyMissing(OAUTH2_TOKEN) },
                carinaEndpointUrl = config.optString(OAUTH2_END_USER_UI).ifEmpty { null },
                clients = all.filterIsInstance<OAuthClient>(),
                allOAuthClients = all
            )
        }

        private fun authToJson(auth: AbstractAuth): JSONObject {
            // This is a reverse lookup in authTypes. Every AuthMethod has exactly one type string
            // there, so first always finds a match and the written type reads back to the same
            // method.
            val json = JSONObject().put(KEY_TYPE, authTypes.entries.first { it.value == auth.authMethod }.key)
            when (auth) {
                is OAuth -> json.put(KEY_CONFIG, JSONObject().apply {
                    put(OAUTH2_AUTHORIZATION, auth.config.authorizationEndpointUrl)
                    put(OAUTH2_TOKEN, auth.config.tokenEndpointUrl)
                    auth.config.carinaEndpointUrl?.let { put(OAUTH2_END_USER_UI, it) }
                    // allOAuthClients is written rather than clients, so password clients survive
                    // a round trip through toString.
                    put(OAUTH2_CLIENTS, JSONArray().also { array ->
                        auth.config.allOAuthClients.forEach { array.put(it.toJson()) }
                    })
                })
                is SamlAuth -> auth.config?.let { config ->
                    json.put(KEY_CONFIG, JSONObject().apply {
                        // Only non-null SAML fields are written, matching how parse turns empty
                        // fields into null. A SamlAuth with a null config gets no config key, and
                        // an OtherAuth gets the type alone.
                        config.authChallengeHeader?.let { put(SAML_CHALLENGE_HEADER, it) }
                        config.authChallengeHeaderValue?.let { put(SAML_CHALLENGE_HEADER_VALUE, it) }
                        config.finishEndPointUrl?.let { put(SAML_FINISH_URL, it) }
                        config.finishParameter?.let { put(SAML_FINISH_PARAMETER, it) }
                        config.finishParameterValue?.let { put(SAML_FINISH_PARAMETER_VALUE, it) }
                    })
                }
            }
            return json
        }

        /**
         * Checks the signature of a compact JWS with the PEM public key and returns its payload.
         */
        private fun verifySignedString(content: String, pubKey: String): String {
            // The content is split again here because createAppConfigFromSignedString can be
            // called directly, without the check in createAppConfigFromStringAllFormat.
            val parts = content.trim().split('.')
            if (parts.size != 3) formatNotSupported()
            // JWS segments use base64url without padding, which the URL decoder accepts.
            val decoder = Base64.getUrlDecoder()
            // The header must be JSON, the payload is kept as text for parse, and the signature
            // stays as raw bytes; any decoding or JSON error becomes FormatNotSupported.
            val (header, payload, signature) = try {
                Triple(
                    JSONObject(String(decoder.decode(parts[0]), Charsets.UTF_8)),
                    String(decoder.decode(parts[1]), Charsets.UTF_8),
                    decoder.decode(parts[2])
                )
            } catch (e: Exception) {
                formatNotSupported()
            }
            val alg = header.optString("alg")
            // The third value is the byte size of r and of s for ECDSA, and 0 for RSA. Any other
            // alg, including none, fails verification.
            val (algorithm, keyType, ecLength) = when (alg) {
                "RS256" -> Triple("SHA256withRSA", "RSA", 0)
                "RS384" -> Triple("SHA384withRSA", "RSA", 0)
                "RS512" -> Triple("SHA512withRSA", "RSA", 0)
                "ES256" -> Triple("SHA256withECDSA", "EC", 32)
                "ES384" -> Triple("SHA384withECDSA", "EC", 48)
                "ES512" -> Triple("SHA512withECDSA", "EC", 66)
                else -> signatureVerificationFail()
            }
            // The key type follows alg, so an RSA key paired with an ES256 header fails to load
            // and throws InvalidPublicKey.
            val key = readPublicKey(pubKey, keyType)
            val verified = try {
                Signature.getInstance(algorithm).run {
                    initVerify(key)
                    // The signed bytes are the first two segments exactly as received, joined by a
                    // dot, not their decoded content.
                    update("${parts[0]}.${parts[1]}".toByteArray(Charsets.US_ASCII))
                    // RSA signatures are checked as they are; ECDSA signatures first go through
                    // rawToDer.
                    verify(if (ecLength > 0) rawToDer(signature, ecLength) else signature)
                }
            } catch (e: Exception) {
                // A provider or encoding error counts as a bad signature, so callers see
                // SignatureVerificationFail rather than a security exception.
                false
            }
            if (!verified) signatureVerificationFail()
            // Only the payload text is returned. It is parsed as JSON afterwards, so a correctly
            // signed but malformed payload fails with FormatNotSupported.
            return payload
        }

        private fun readPublicKey(pem: String, keyType: String): PublicKey = try {
            // Removes the PEM armour lines and all whitespace, leaving the base64 of an X.509
            // SubjectPublicKeyInfo.
            val body = pem.replace(Regex("-----(BEGIN|END) PUBLIC KEY-----"), "").replace(Regex("\\s"), "")
            KeyFactory.getInstance(keyType).generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(body)))
        } catch (e: Exception) {
            // Any Base64 or key-factory error is reported as InvalidPublicKey.
            invalidPublicKey()
        }

        /** A JWS carries an ECDSA signature as r||s; java.security expects a DER sequence. */
        private fun rawToDer(raw: ByteArray, length: Int): ByteArray {
            // For ES256, raw must be 64 bytes: 32 for r, then 32 for s.
            if (raw.size != length * 2) signatureVerificationFail()
            // BigInteger(1, ...) reads the bytes as unsigned. toByteArray then gives the minimal
            // signed form, dropping leading zeros and adding a 0x00 when the top bit is set, as a
            // DER INTEGER needs; for example, a 32-byte r starting with 0x9F becomes 33 bytes.
            val r = BigInteger(1, raw.copyOfRange(0, length)).toByteArray()
            val s = BigInteger(1, raw.copyOfRange(length, raw.size)).toByteArray()
            // Two DER INTEGERs (tag 0x02), each with its length, r first.
            val body = byteArrayOf(0x02) + derLength(r.size) + r + byteArrayOf(0x02) + derLength(s.size) + s
            // The integers are wrapped in a DER SEQUENCE (tag 0x30). For ES256 the body is at most
            // 1+1+33+1+1+33 = 70 bytes, so one length byte is enough.
            return byteArrayOf(0x30) + derLength(body.size) + body
        }

        /**
         * Uses the short form below 128, otherwise 0x81 followed by one length byte; ES512 needs
         * the long form, since its body reaches 136 bytes with full 66-byte values.
         */
        private fun derLength(length: Int): ByteArray =
            if (length < 0x80) byteArrayOf(length.toByte()) else byteArrayOf(0x81.toByte(), length.toByte())
    }
}
