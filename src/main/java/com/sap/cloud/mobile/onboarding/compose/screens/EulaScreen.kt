/*
 * Renders an EULA page in Compose: a logo, a weighted WebView that fills the remaining height, and
 * a bottom toolbar with an agree button and an optional disagree button. AndroidView's factory
 * creates the WebView once and its update block reconfigures it; both call applyDarkTheme and then
 * loadEulaContent, and the WebView is destroyed on release. loadEulaContent prefers inline HTML
 * from the settings. Otherwise it reads a raw resource through the locale-overridden context from
 * localeResources, or passes the URL straight to the WebView.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.EulaScreenSettings
import java.io.InputStreamReader
import java.util.Locale

/**
 * A Composable function to display the EULA screen.
 *
 * The function loads the EULA from the EULA content provided in [EulaScreenSettings.eulaHtmlContent].
 * However, if the content is not provided then loads the content from the URL pointed out by
 * [EulaScreenSettings.eulaUrl].
 *
 * @param locale The locale to be used for fetching the raw file from "res/raw" folder, which is used
 * for EULA content.
 * @param client The [WebViewClient]
 * @param settings [EulaScreenSettings] object containing overriding settings.
 *                 Uses [LocalScreenSettings] by default.
 * @param agreeViewClickListener The listener for agree button.
 * @param disagreeViewClickListener The listener for disagree button.
 *
 */

@Composable
fun EulaScreen(locale: Locale = LocalConfiguration.current.locales[0],
               client: WebViewClient = WebViewClient(),
               settings: EulaScreenSettings? = null,
               agreeViewClickListener: (() -> Unit)? = null,
               disagreeViewClickListener: (() -> Unit)? = null) {
    val context = LocalContext.current
    // This is the app's target SDK, not the device's API level; applyDarkTheme needs both to pick
    // a darkening path.
    val targetSdk = context.applicationContext.applicationInfo.targetSdkVersion
    val deviceDarkTheme = isSystemInDarkTheme()
    // Settings passed in explicitly win over the CompositionLocal defaults.
    val eulaScreenSettings = settings ?: LocalScreenSettings.current.eulaSettings
    val configuration = LocalConfiguration.current
    val horizontalWeb = ScreenSizeUtil.horizontalPadding(configuration, 24.dp)

    Column(
        modifier =
            Modifier.fillMaxSize()
                .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        ScreenLogo()
        Spacer(Modifier.height(eulaScreenSettings.spaceBelowLogo))

        // The update block applies the theme and reloads the content each time Compose runs it,
        // not only at creation, so settings or locale changes reach the existing WebView.
        AndroidView(
            modifier =
                Modifier.fillMaxWidth()
                    .weight(1f)
                    .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS0)
                    .testTag("tag_eula_web_view")
                    .padding(start = horizontalWeb, end = horizontalWeb),
            factory = { context ->
                WebView(context).apply {
                    webViewClient = client
                    applyDarkTheme(this, targetSdk, deviceDarkTheme)
                    loadEulaContent(this, eulaScreenSettings, locale)
                }
            },
            update = {
                applyDarkTheme(it, targetSdk, deviceDarkTheme)
                loadEulaContent(it, eulaScreenSettings, locale)
            },
            onRelease = { it.destroy() },
        )

        BottomToolbar {

            // The disagree button is composed only when a listener is supplied; without one the
            // toolbar shows just the agree button.
            disagreeViewClickListener?.let {
                FioriTextButton(
                    modifier =
                        Modifier.wrapContentWidth().testTag("tag_eula_disagree_button"),
                    buttonContent = FioriButtonContent(eulaScreenSettings.disagreeButtonCaption(context)),
                    onClick = remember(it) { { it() } }
                )
            }
            Spacer(Modifier.weight(1f))
            FioriTextButton(
                modifier =
                    Modifier.wrapContentWidth().testTag("tag_eula_agree_button"),
                buttonContent = FioriButtonContent(eulaScreenSettings.agreeButtonCaption(context)),
                onClick = remember(agreeViewClickListener) { { agreeViewClickListener?.invoke() } }
            )
        }
    }
}

/**
 * Support is decided by the app's target SDK, but the setter is chosen by the device's API level.
 * For example, with targetSdk 31 on an API 34 device, support comes from the FORCE_DARK check, and
 * if it passes, the platform setter is used.
 */
private fun applyDarkTheme(webView: WebView, targetSdk: Int, deviceDarkTheme: Boolean) {

    val darkeningSupported = if (targetSdk >= 33) {
        // webkit 1.4 knows no ALGORITHMIC_DARKENING feature (asking throws); the platform has it from API 33.
        Build.VERSION.SDK_INT >= 33
    } else {
        WebViewFeature.isFeatureSupported("FORCE_DARK")
    }
    if (darkeningSupported) {
        if (Build.VERSION.SDK_INT >= 33) {
            // webkit 1.4 has no compat form of this setter; the platform's own serves from API 33.
            webView.settings.isAlgorithmicDarkeningAllowed = deviceDarkTheme
        } else {
            WebSettingsCompat.setForceDark(
                webView.settings,
                if (deviceDarkTheme) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
            )
        }
    }
}

/**
 * Returns a context whose resources resolve against dataLocale, so a raw resource comes from the
 * locale-qualified folder if one exists. All other configuration values are copied from the given
 * context.
 */
@SuppressLint("NewApi")
private fun localeResources(
    context: Context,
    dataLocale: Locale
): Context {
    val overrideConfiguration = Configuration(context.resources.configuration)
    overrideConfiguration.setLocale(dataLocale)
    return context.createConfigurationContext( Configuration(overrideConfiguration))
}

/**
 * loadDataWithBaseURL returns Unit, which is non-null, so the run branch executes only when
 * eulaHtmlContent is null.
 */
private fun loadEulaContent(webView: WebView, eulaScreenSettings: EulaScreenSettings, dataLocale: Locale) =
    eulaScreenSettings.eulaHtmlContent?.let {
        // The content lambda is invoked on every load, with no base URL and no MIME type, and the
        // text is decoded with the encoding from the settings.
        webView.loadDataWithBaseURL(null, it(),null,eulaScreenSettings.encoding,null)
    } ?: run {

        val filePath = eulaScreenSettings.eulaUrl
        val resources = localeResources(webView.context,dataLocale )
        if (filePath.startsWith("file:///android_res/raw/")) {

            // Turn the raw resource URL into a resource name and read it with the locale-specific resources
            val fileExt = filePath.substring(filePath.lastIndexOf("."))
            val lowerCaseExt = fileExt.lowercase()

            val fileNameWithExt =
                filePath.replace("file:///android_res/raw/", "").replace(lowerCaseExt, "")
            // getIdentifier returns 0 when no resource matches, and openRawResource then throws
            // Resources.NotFoundException.
            val rawId: Int = resources.resources.getIdentifier(
                fileNameWithExt,
                "raw",
                resources.packageName
            )
            val inputStream = resources.resources.openRawResource(rawId)

            val builder = StringBuilder()
            val reader = InputStreamReader(inputStream)
            // Reads one character at a time until read() returns -1 at the end of the stream.
            var ch = reader.read()

            while (ch != -1) {
                builder.append(ch.toChar())
                ch = reader.read()
            }
            webView.loadDataWithBaseURL(null,builder.toString(),null,eulaScreenSettings.encoding,null)
        } else {
            // Any other URL, such as http or asset paths, is loaded as is, and the locale override
            // plays no part.
            webView.loadUrl(filePath)
        }
    }
