package com.sap.cloud.mobile.foundation.authentication

/**
 * How the server asks for a one-time passcode sign-in, and where that sign-in ends.
 *
 * @property finishUrl page that ends the sign-in; null ends it on the first page back on the
 * requested host.
 */
class OtpConfiguration private constructor(
    val challengeHeaderName: String,
    val challengeHeaderValue: String,
    val finishUrl: String?
) {
    class Builder {
        private var challengeHeaderName = SamlConfiguration.DEFAULT_CHALLENGE_HEADER_NAME
        private var challengeHeaderValue = DEFAULT_CHALLENGE_HEADER_VALUE
        private var finishUrl: String? = null

        fun build(): OtpConfiguration = OtpConfiguration(challengeHeaderName, challengeHeaderValue, finishUrl)
    }

    companion object {
        const val DEFAULT_CHALLENGE_HEADER_VALUE = "otp"
    }
}
