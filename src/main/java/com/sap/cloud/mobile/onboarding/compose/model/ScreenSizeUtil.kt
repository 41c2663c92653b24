package com.sap.cloud.mobile.onboarding.compose.model

import android.content.res.Configuration

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

/**
 * Utilities for the calculating the appropriate size for various use cases in small vs large screen devices.
 */
internal object ScreenSizeUtil {

    private const val LARGE_SCREEN_CONTENT_WIDTH = 560f;

    private fun currentWindowClass(configuration: Configuration): WindowSizeClass {
        // The size class comes from the configuration's dp size, which is the whole screen size
        // the configuration reports.
        return WindowSizeClass.compute(configuration.screenWidthDp.toFloat(), configuration.screenHeightDp.toFloat())
    }

    /**
     *  Utility to detect a Compact Window
     */
    fun isWidthCompact(configuration: Configuration): Boolean {
        return currentWindowClass(configuration).windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    }

    /**
     *  Utility to detect a Compact Window
     */
    fun isHeightCompact(configuration: Configuration): Boolean {
        return currentWindowClass(configuration).windowHeightSizeClass == WindowHeightSizeClass.COMPACT
    }

    /**
     * Calculates the side padding required to have the main content to be included the the horizontal center of 560dp.
     */
    fun horizontalPadding(configuration: Configuration, defaultCompactPadding: Dp = 0.dp): Dp {
        // Each side gets half the space left beside the 560dp column. For example, an 800dp width
        // gives (800 - 560) / 2 = 120dp. A non-compact width is at least 600dp, so this is never
        // below 20dp.
        return if (isWidthCompact(configuration)) defaultCompactPadding else ((configuration.screenWidthDp - LARGE_SCREEN_CONTENT_WIDTH) / 2).dp
    }
}
