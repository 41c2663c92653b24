/*
 * Tests reading the app configuration from plain JSON and from a signed string. The signed form is
 * three base64url parts, header, payload and RS256 signature, checked with a PEM public key made
 * fresh for each test instance. Both forms must give the same app ID, host and single OAuth entry.
 * A payload changed after signing fails the check, and a configuration without ServiceUrl names
 * that property in its exception.
 */
package com.sap.cloud.mobile.foundation.model

import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AppConfigTest {
    /**
     * The URL carries a port; the host is expected without scheme or port. The auth array holds a
     * single oauth2 entry.
     */
    private val json = """{"appID":"app1","ServiceUrl":"https://mobile.example.com:8443","multiUser":true,
        "auth":[{"type":"oauth2","config":{"oauth2.authorizationEndpoint":"https://mobile.example.com/oauth2/authorize",
        "oauth2.tokenEndpoint":"https://mobile.example.com/oauth2/token",
        "oauth2.clients":[{"clientID":"c1","redirectURL":"https://mobile.example.com/done"}]}}]}"""

    /**
     * A 2048-bit RSA key pair: the private key signs, and the public key is handed over as PEM.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    /**
     * The X.509-encoded public key in base64 on one line between the PEM markers.
     */
    private val pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getEncoder().encodeToString(keys.public.encoded) +
        "\n-----END PUBLIC KEY-----"

    /**
     * Builds header.payload.signature with each part base64url without padding; the SHA256withRSA
     * signature covers the bytes of header.payload, as RS256 uses.
     */
    private fun sign(payload: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val input = enc.encodeToString("""{"alg":"RS256"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private); update(input.toByteArray()); sign()
        }
        return input + "." + enc.encodeToString(signature)
    }

    @Test
    fun configurationIsReadFromAQrStringAndFromASignedString() {
        // The second entry is read by the all-format reader given the PEM key.
        for (config in listOf(AppConfig.createAppConfigFromString(json, null),
            AppConfig.createAppConfigFromStringAllFormat(sign(json), pem, null))) {
            assertEquals("app1", config.appID)
            // Scheme and port 8443 are removed from the host.
            assertEquals("mobile.example.com", config.host)
            assertEquals(AuthMethod.OAUTH, config.auth.single().authMethod)
        }
    }

    @Test
    fun badSignatureAndMissingPropertyAreRefused() {
        // Keeps the header and signature but swaps in a payload with another app ID, so the
        // signature no longer matches.
        val tampered = sign(json).split('.').let { (h, _, s) ->
            h + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(json.replace("app1", "app2").toByteArray()) + "." + s
        }
        assertThrows(AppConfigException.SignatureVerificationFail::class.java) {
            AppConfig.createAppConfigFromSignedString(tampered, pem, null)
        }
        val missing = assertThrows(AppConfigException.PropertyMissing::class.java) {
            AppConfig.createAppConfigFromString("""{"appID":"app1"}""", null)
        }
        // The exception names the missing key.
        assertEquals("ServiceUrl", missing.property)
    }
}
