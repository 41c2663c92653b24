/*
 * Drives biometric enrollment and biometric unlock of the user's encrypted store through the
 * AndroidX BiometricPrompt. Both public flows fetch a Cipher from the store manager held by
 * FlowContextRegistry and wrap it in a CryptoObject for the prompt. Once the user authenticates,
 * the cipher returned in the result is used in the flow view model's coroutine scope to open the
 * store or to enable biometrics with the passcode kept in the flow's custom bundle. Outcomes reach
 * the caller only through the supplied callback, and the context must be a FragmentActivity for
 * either prompt to be built.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * BiometricHelper is used to enable or unlock with biometric feature
 */
internal class BiometricHelper(val context: Context) {

    /**
     * Check if biometric applicable
     */
    fun biometricApplicable(passcodePolicy: PasscodePolicy, multipleUser: Boolean): Boolean {
        // Gives true only when the policy enables a passcode, the policy allows fingerprint, the
        // app is not in multi-user mode, and the device reports usable strong biometrics. Any
        // other canAuthenticate result, such as no enrolled biometrics, gives false.
        return passcodePolicy.enabled && passcodePolicy.fingerPrintEnabled && !multipleUser && BiometricManager.from(context).run {
            canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        }
    }

    /**
     * Enable biometric setting for biometric settings
     */
    suspend fun enableBiometric(flow: BaseFlow, setting: BiometricScreenSettings, block: (Boolean, res: Int?) -> Unit) {
        // When biometrics are being updated after sign-in and the store is already
        // biometric-protected, the old biometric protection is removed with the current passcode
        // before a new cipher is fetched. If the bundle holds no passcode, this step does nothing.
        if (flow.customBundle?.getBoolean("update_biometric_after_sign_in") == true &&
            FlowContextRegistry.userStoreManager.getStoreState() == EncryptionState.PASSCODE_BIOMETRIC) {
            // Disable the existing biometric first and enable for the new one
            flow.customBundle?.getString("key.current.passcode")?.let { passcode ->
                FlowContextRegistry.userStoreManager.disableBiometric(passcode.toCharArray())
            }
        }
        // Stays null when getCipher throws EncryptionError, so the callback gets a failure with no
        // message resource and no prompt is shown.
        var cipher: Cipher? =null
        try {
            cipher = FlowContextRegistry.userStoreManager.getCipher()
        } catch (e: EncryptionError) {
            logger.error("Failed to enable biometric: ${e.cause?.message}")
            block(false, null)
        }

        cipher?.also {
            val executor = ContextCompat.getMainExecutor(context)
            // The context is cast to FragmentActivity here, so passing any other kind of context
            // fails at this point.
            val prompt = BiometricPrompt(
                context as FragmentActivity,
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        // Authentication callbacks arrive on the main executor, so the store work
                        // is launched in the view model scope. If the result carries no cipher,
                        // the callback is never invoked.
                        flow.flowViewModel.viewModelScope.launch {
                            result.cryptoObject?.cipher?.also {
                                // A store that already uses biometrics is opened with the
                                // authenticated cipher. Otherwise biometrics are enabled by
                                // pairing the passcode from the bundle with that cipher.
                                if (FlowContextRegistry.userStoreManager.getStoreState() == EncryptionState.PASSCODE_BIOMETRIC) {
                                    FlowContextRegistry.userStoreManager.openStore(it)
                                } else {
                                    flow.customBundle?.getString("key.current.passcode")?.let { passcode ->
                                        FlowContextRegistry.userStoreManager.enableBiometric(
                                            passcode.toCharArray(),
                                            it
                                        )
                                    }
                                }
                                block(true, null)
                            }
                        }
                    }

                    // Maps prompt errors to callback results. A cancel or negative-button tap
                    // gives (false, null). ERROR_LOCKOUT_PERMANENT gives the permanent-lockout
                    // string resource, and ERROR_LOCKOUT gives the temporary one. Every other code
                    // gives the generic enable-failure resource.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Ignore error when user cancels auth prompt or tapping outside prompt dialog
                        if (listOf(BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED)
                                .contains(errorCode)) {

                            block(false, null)

                            // Number of failed attempts exceeded the limit while biometric remains locked
                        } else if (listOf(BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT)
                                .contains(errorCode)) {

                            val resId = if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                                R.string.biometric_lockout_permanent_failure
                            } else {
                                R.string.biometric_lockout_temporarily_failure
                            }
                            block(false, resId)
                        } else {
                            block(false, R.string.biometric_enable_failure)
                        }
                    }
                }
            )

            prompt.authenticate(
                buildPromptInfo(setting.biometricAuthTitle(context), setting.biometricCancelButton(context)),
                BiometricPrompt.CryptoObject(it)
            )
        }
    }

    /**
     * Unlock with biometric if it is enabled and available
     */
    fun unlockWithBiometric(flow: BaseFlow, setting: BiometricScreenSettings, block: (Boolean, String?) -> Unit) {
        // Unlike enableBiometric, this reports resolved message strings rather than resource IDs,
        // and an EncryptionError passes its own message to the callback.
        var cipher: Cipher? = null
        try {
            cipher = FlowContextRegistry.userStoreManager.getCipher()
        } catch (e: EncryptionError) {
            logger.error("Failed to retrieve the enrolled biometric: ${e.cause?.message}")
            block(false, e.message)
        }
        cipher?.also {
            val scope = flow.flowViewModel.viewModelScope
            val executor = ContextCompat.getMainExecutor(context)
            val prompt = BiometricPrompt(
                context as FragmentActivity,
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        scope.launch {
                            result.cryptoObject?.cipher?.also {
                                // The store is opened only when it is in the PASSCODE_BIOMETRIC
                                // state. In any other state, nothing runs and the callback is not
                                // invoked.
                                if (FlowContextRegistry.userStoreManager.getStoreState() == EncryptionState.PASSCODE_BIOMETRIC
                                ) {
                                    try {
                                        FlowContextRegistry.userStoreManager.openStore(it)
                                        // A missing or null stored flag becomes false. The value
                                        // is then copied into the flow's custom bundle under the
                                        // same key.
                                        val forceChangePasscode = FlowContextRegistry.userStoreManager.getData("key.force.change.passcode.with.new.policy") as Boolean?
                                            ?: false
                                        flow.populateCustomBundleData {
                                            putBoolean("key.force.change.passcode.with.new.policy", forceChangePasscode)
                                        }
                                        block(true, null)
                                    } catch (e: Exception) {
                                        // Any exception from opening the store or reading the flag
                                        // is reported as a failure carrying that exception's
                                        // message.
                                        block(false, e.message)
                                    }
                                }
                            }
                        }
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Ignore error when user cancels auth prompt or tapping outside prompt dialog
                        if (listOf(BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED)
                                .contains(errorCode)) {
                            // A cancel is reported as success with the literal message "cancel",
                            // whereas enableBiometric reports it as a failure. Callers can
                            // recognise a cancel only by this message.
                            block(true, "cancel")
                        }
                        // Number of failed attempts exceeded the limit while biometric remains locked
                        else if (listOf(BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT)
                                .contains(errorCode)) {
                            // Lockout codes are turned into text here. For example,
                            // ERROR_LOCKOUT_PERMANENT yields the permanent-lockout string and is
                            // delivered with false.
                            val msg = if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT)
                                context.getString(R.string.biometric_lockout_permanent_failure)
                            else
                                context.getString(R.string.biometric_lockout_temporarily_failure)

                            block(false, msg)
                        } else {
                            // All remaining error codes give false with no message.
                            block(false, null)
                        }
                    }
                }
            )

            prompt.authenticate(
                buildPromptInfo(setting.biometricAuthTitle(context), setting.biometricCancelButton(context)),
                BiometricPrompt.CryptoObject(it)
            )
        }
    }

    /**
     * Builds the prompt configuration shared by both flows. A null title or a null cancel text
     * leaves that option unset. The AndroidX builder rejects a prompt with no negative button text
     * unless device credentials are allowed, so the cancel text is needed for build() to succeed.
     */
    private fun buildPromptInfo(title: CharSequence?, cancelButton: CharSequence?): PromptInfo {
        val builder = PromptInfo.Builder()

        title?.also {
            builder.setTitle(it)
        }
        cancelButton?.also {
            builder.setNegativeButtonText(it)
        }

        return builder.build()
    }

    companion object {
        /**
         * A single logger in the companion object is shared by all instances. It records only the
         * cause message of EncryptionError failures.
         */
        private val logger: Logger = LoggerFactory.getLogger(BiometricHelper::class.java)
    }
}
