package com.sap.cloud.mobile.flows.compose.ext

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Patterns

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sap.cloud.mobile.fiori.compose.theme.BaseAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonEveningColors
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonMorningColors
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.foundation.authentication.CertificateProvider
import com.sap.cloud.mobile.foundation.authentication.IBackPress
import com.sap.cloud.mobile.foundation.authentication.SslClientAuth
import com.sap.cloud.mobile.foundation.authentication.SystemCertificateProvider
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AbstractOAuthClient
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.DeviceUser

import java.util.Locale

import okhttp3.OkHttpClient

/**
 * A special logic container to contain additional logic to the standard Flow logic
 */
@Suppress("MemberVisibilityCanBePrivate")
open class FlowActionHandler {
    /**
     * The [CertificateProvider] used by the flow. Default implementation provided here is [SystemCertificateProvider].
     * @return [CertificateProvider]
     */
    open val certificateProvider: CertificateProvider
        get() = SystemCertificateProvider()

    /**
     * Provides the [SslClientAuth] used for certificate-based client authentication. Default is null.
     *
     * @return [SslClientAuth]
     */
    open fun onCertificateSslClientAuthPrepared(): SslClientAuth? = null

    /**
     * Allows customization of the OkHttpClient.Builder instance. The [AppConfig] as input
     * may be used to provide alternate behavior for some target environments.
     *
     * @param appConfig the app config from registration.
     * @return updater lambda function with Builder as a parameter
     */
    open suspend fun configureOkHttpClient(appConfig: AppConfig): ((OkHttpClient.Builder) -> Unit)? = null

    /**
     * Provide any BasicAuthenticationExtension instance if registration with KeyStore is supported
     *
     * @return [BasicAuthenticationExtension]
     */
    open fun getBasicAuthenticationExtension(): BasicAuthenticationExtension? = null

    /**
     * Adds additional steps to onboarding or offboarding flows.
     *
     * @param flow current running [BaseFlow]
     * @param insertionPoint [CustomStepInsertionPoint] enum representation of the insertion point
     */
    open fun getFlowCustomizationSteps(flow: BaseFlow, insertionPoint: CustomStepInsertionPoint) {}

    /**
     * Provides a way to override the default AppConfig parsing algorithm for a barcode or link content.
     * The default implementation returns null.
     *
     * @param barcode a [String] representing the View Activity barcode or message content
     * @return the parsed [AppConfig] instance or null if this function could not parse the input
     */
    open suspend fun parseBarcode(barcode: String): AppConfig? = null

    /**
     * @param barcode String type representing bar code input
     * @return [ServiceResult] wrapper object of Boolean result type.
     * Result being true signifies acceptance of the barcode. The default accepts every barcode.
     */
    open fun validateBarcode(barcode: String): ServiceResult<Boolean> {
        // A failed result or false rejects the barcode. This default never rejects one.
        return ServiceResult.SUCCESS(true)
    }

    /**
     * Customize the [SignInScreenUserInfo] used by the UserInfo control.
     *
     * @param user the signed-in [DeviceUser] instance.
     * @return the customized [SignInScreenUserInfo] instance.
     */
    @Suppress("DEPRECATION")
    open fun customizeSignInScreenUserInfo(user: DeviceUser): SignInScreenUserInfo {
        // Each field goes through the open, deprecated helpers rather than straight to DeviceUser,
        // so subclasses that still override those helpers keep their effect.
        return SignInScreenUserInfo(
            title = obfuscateUserName(user.name),
            avatarText = avatarText(user),
            subTitle = obfuscateEmail(user.email)
        )
    }

    /**
     * The username presented in the SignInDetail section of SignInScreen
     * The default business logic is to obfuscate email address. Users can override this method to customize
     *
     * @return [String]
     */
    @Deprecated("Deprecated since 24.8", ReplaceWith("customizeSignInScreenUserInfo(user: DeviceUser"))
    open fun obfuscateUserName(name: String): String {
        return if (Patterns.EMAIL_ADDRESS.matcher(name).matches()) {
            val nameCopy = name
            obfuscateEmail(nameCopy).split("@")[0]
        } else {
            name
        }
    }

    /**
     * The email presented in the SignInDetail section of SignInScreen
     * The default business logic is obfuscating the email address.
     * Users can override this method to customize
     *
     * @return [String]
     */
    @Deprecated("Deprecated since 24.8", ReplaceWith("customizeSignInScreenUserInfo(user: DeviceUser"))
    open fun obfuscateEmail(email: String): String { return DeviceUser.obfuscateEmail(email) }

    /**
     * The avatar text presented in the SignInDetail section of SignInScreen
     * The default business logic is using the first character of the [DeviceUser] id field. Users can
     * override this method to customize
     *
     * @return [String]
     */
    @Deprecated("Deprecated since 24.8", ReplaceWith("customizeSignInScreenUserInfo(user: DeviceUser"))
    open fun avatarText(user: DeviceUser): String {
        // Only the first character of the id is used, upper-cased with Locale.ROOT so the result
        // does not change with the device locale: an id of "abc" gives "A". The id must be
        // non-empty, because substring(0,1) throws on an empty string.
        return user.id.substring(0,1).uppercase(Locale.ROOT)
    }

    /**
     * Select the [AbstractOAuthClient] of the effective [OAuthConfig] for the Flow launch.
     * The first [AbstractOAuthClient] is used by default.
     *
     * @param oAuthConfig the [OAuthConfig] found for the AppConfig and ActivationToken
     * @return The selected [AbstractOAuthClient] instance
     */
    open fun getEffectiveOAuthClient(oAuthConfig: OAuthConfig): AbstractOAuthClient  {
        // The first client in the list wins, so the order of allOAuthClients decides the default.
        // An empty list makes this index throw instead of returning null.
        return oAuthConfig.allOAuthClients[0]
    }

    /**
     * Override this function to allow customization for WebView back press event.
     *
     * @return an [IBackPress] implementation or null
     */
    open fun webViewBackPressHandler(): IBackPress? = null

    /**
     * Allows an [AppConfig] to be provided from the managed config.
     *
     * @param bundle the managed configuration value of the flow [Bundle].
     * @return the [AppConfig] instance read from the provided [Bundle]
     */
    open suspend fun activateFromManagedConfig(bundle: Bundle): AppConfig? = null

    /**
     * Allows customization of the registration screen orientation during the flow start time
     *
     * @param context needed for retrieving the Activity instance by Compose
     */
    open fun getScreenOrientation(context: Context): Int {
        // FULL_USER lets the screen follow the sensor in any of the four orientations, while still
        // honouring the user's rotation lock.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    /**
     * Decides whether the timeout flow should be started for the given activity
     *
     * @return true to start, false otherwise
     */
    open fun shouldStartTimeoutFlow(activity: Activity): Boolean {
        return true // Defaults to true if not implemented by the customer.
    }

    /**
     * Customize if the passcode needs to be comprised of only digits
     *
     * @return true to enforce digits passcode, false otherwise
     */
    open fun isPasscodeDigitOnly(): Boolean {
        return false // Default value will always be false
    }

    /**
     * Customize system bar colors
     */
    @Composable
    open fun updateSystemBarColors() {
        val systemUiController = rememberSystemUiController()
        // Set navigation bar color for gesture bars and three-button bars.
        val navigationColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0.copy(alpha = 0.7f)
        // If the theme gives no status bar colour, the status bar takes the navigation bar colour.
        val statusBarColor = MaterialTheme.fioriHorizonAttributes.statusBarColor ?: navigationColor
        // SideEffect runs after each committed composition, so the bar colours are set again
        // whenever this recomposes with new theme values.
        SideEffect {
            systemUiController.setNavigationBarColor(navigationColor)
            // The navigation bar is always coloured. The status bar is only touched when the flow
            // options ask for it, and is otherwise left as the app set it.
            if (FlowContextRegistry.flowContext.flowOptions.customStyles.applyStatusBarColor) {
                systemUiController.setStatusBarColor(statusBarColor)
            }
        }
    }

    /**
     * Validates the user-defined passcode.
     *
     * @param code the user-defined passcode
     * @return true to continue, false otherwise
     */
    open fun validatePasscode(code: String): Boolean {
        // Defaults to true if not implemented by the customer
        return true
    }

    /**
     * Customize the [BaseAttributes] of the target theme. When the status bar color is still the
     * Fiori Horizon default, it is replaced with the background color.
     *
     * @param src the [BaseAttributes] object of the target theme
     */
     open fun adjustThemeAttributes(src: BaseAttributes, darkTheme: Boolean, downloadedTheme: Boolean) {
         // The status bar colour is compared with the default of the palette that matches
         // darkTheme. Comparing a dark theme against the morning default would never match.
         val defaultStatusBarColor = if (darkTheme) getFioriHorizonEveningColors().statusBarColor else getFioriHorizonMorningColors().statusBarColor
         // Only a status bar colour still equal to the default is replaced, so a colour a theme
         // sets on purpose is kept. The change is made on src itself.
         if (src.statusBarColor == defaultStatusBarColor) {
             src.statusBarColor = src.sapFioriColorS0.copy(alpha = 0.7f)
         }
    }

    companion object {
        /**
         * This lets Java callers reach updatePolicy on the class itself, without going through
         * Companion.
         */
        @JvmStatic
        internal fun updatePolicy(handler: FlowActionHandler, passcodePolicy: PasscodePolicy): PasscodePolicy {
            // Only the two passcode flags are taken from the handler, and the other settings of
            // the given policy carry over. This is how overrides of isPasscodeDigitOnly and
            // isLocalizingPasscodeDigitsToLatin reach the policy.
            return passcodePolicy.copy(
                digitOnly = handler.isPasscodeDigitOnly(),
                localizingDigitsToLatin = handler.isLocalizingPasscodeDigitsToLatin()
            )
        }
    }

    /**
     * Customize if the digits contained within the passcode are to be localized to Latin characters
     */
    open fun isLocalizingPasscodeDigitsToLatin(): Boolean {
        return false // Default value will always be false
    }

}
