package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.fiori.compose.customization.CustomColors
import com.sap.cloud.mobile.fiori.compose.customization.parseCustomColorsFromInputStream
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.theme.ThemeDownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import java.io.FileInputStream

object CustomThemeHelper {

    private val logger = LoggerFactory.getLogger(CustomThemeHelper::class.java)

    /**
    *   Loads custom colors from the theme download service
    *   @return CustomColors object or null if not available
    */
    suspend fun loadCustomColors(): CustomColors? = withContext(Dispatchers.IO) {
        // Any exception here, whether from the service lookup, opening the file or parsing it, is
        // logged as a warning and the result becomes null, so callers never see an exception.
        try {
            val themeService = SDKInitializer.getService(ThemeDownloadService::class)
            // Null when the service is not registered or has no theme file; the result is then
            // null and no file is opened.
            val themeFile = themeService?.themeFile
            themeFile?.let {
                parseCustomColorsFromInputStream(FileInputStream(it))
            }
        } catch (e: Exception) {
            logger.warn("Failed to load custom colors: ${e.message}")
            null
        }
    }
}
