package com.sap.cloud.mobile.foundation.theme

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * Downloads the app's theme from the back end: the colour file and the light and dark logos, kept
 * in the app's files (folder "theme"). A file the back end does not have stays absent.
 */
class ThemeDownloadService : MobileService() {
    private val dir: File get() = File(application.filesDir, "theme")

    val themeFile: File? get() = File(dir, THEME).takeIf { it.exists() }
    val lightLogo: File? get() = File(dir, LIGHT_LOGO).takeIf { it.exists() }
    val darkLogo: File? get() = File(dir, DARK_LOGO).takeIf { it.exists() }

    /** Downloads the theme of [appID] from [serviceUrl] and gives the paths of the files it got; [oauth] tells whether the client signs in with OAuth. */
    suspend fun downloadTheme(serviceUrl: String, appID: String, oauth: Boolean): ServiceResult<List<String>> =
        withContext(Dispatchers.IO) {
            try {
                dir.mkdirs()
                val base = "${serviceUrl.trimEnd('/')}/theme/$appID"
                val theme = fetch("$base/colors", File(dir, THEME))
                    ?: return@withContext ServiceResult.FAILURE("No theme for $appID", ServiceErrorCode.UNKNOWN)
                val logos = listOfNotNull(fetch("$base/logo-light", File(dir, LIGHT_LOGO)), fetch("$base/logo-dark", File(dir, DARK_LOGO)))
                ServiceResult.SUCCESS((listOf(theme) + logos).map { it.absolutePath })
            } catch (e: Exception) {
                ServiceResult.FAILURE(e.message ?: "Theme download failed", exception = e)
            }
        }

    private fun fetch(url: String, file: File): File? =
        ClientProvider.get().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                file.delete()
                return null
            }
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            file
        }

    companion object {
        private const val THEME = "theme.json"
        private const val LIGHT_LOGO = "logo_light"
        private const val DARK_LOGO = "logo_dark"
    }
}
