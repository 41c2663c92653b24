/*
 * Compose helpers that classify the current window and screen, blend a translucent color into an
 * opaque one, read accessibility and keyboard state, and trigger haptic feedback. Every
 * window-class check goes through getWindowSize, which computes a WindowSizeClass from the
 * activity found from LocalContext. When no activity is found, the width and height helpers return
 * null, so each size-class comparison is false and the padding lookup falls back to the default
 * entry. Paddings come from a static composition local whose fallback is a
 * WindowWidthSizeHorizontalPaddings built with its default values.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.content.Context
import android.content.Context.ACCESSIBILITY_SERVICE
import android.content.res.Configuration
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.common.Utility

/**
 * Being static, replacing the provided value recomposes the whole subtree below the provider
 * instead of only its readers.
 */
internal val LocalWindowWidthSizeHorizontalPaddings: ProvidableCompositionLocal<WindowWidthSizeHorizontalPaddings> =
    staticCompositionLocalOf { WindowWidthSizeHorizontalPaddings() }

/**
 * smallestScreenWidthDp is the smaller screen dimension, so rotation does not change the result;
 * for example, 400 by 800 dp gives false in either orientation.
 */
@Composable
internal fun isTablet() = LocalConfiguration.current.smallestScreenWidthDp >= 600

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun isWindowSizeMediumOrExpanded(): Boolean {
    val windowSizeWidth = getWindowSizeWidth()
    val windowSizeHeight = getWindowSizeHeight()

    // Both dimensions must be Medium or Expanded, and a null class for either dimension yields
    // false.
    return (windowSizeHeight == WindowHeightSizeClass.Medium || windowSizeHeight == WindowHeightSizeClass.Expanded) &&
            (windowSizeWidth == WindowWidthSizeClass.Medium || windowSizeWidth == WindowWidthSizeClass.Expanded)
}

@Composable
internal fun isLandscape(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

@Composable
internal fun isWindowWidthCompact(): Boolean = getWindowSizeWidth() == WindowWidthSizeClass.Compact

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun isWindowHeightCompactAndWindowWidthMediumOrExpanded(): Boolean {
    val windowSizeWidth = getWindowSizeWidth()
    val windowSizeHeight = getWindowSizeHeight()

    // A typical phone in landscape, with Compact height and Medium width, returns true.
    return windowSizeHeight == WindowHeightSizeClass.Compact &&
            (windowSizeWidth == WindowWidthSizeClass.Medium || windowSizeWidth == WindowWidthSizeClass.Expanded)
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun getWindowSize(): WindowSizeClass? = Utility.findActivity(LocalContext.current)?.let { calculateWindowSizeClass(it) }

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun getWindowSizeHeight(): WindowHeightSizeClass? = getWindowSize()?.heightSizeClass

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun getWindowSizeWidth(): WindowWidthSizeClass? = getWindowSize()?.widthSizeClass

/**
 * Blends the given color over the theme's surface color and returns the resulting opaque color.
 */
@Composable
internal fun getOpaqueColorFromPartiallyTransparentColor(color: Color): Color {
    val colorArray = floatArrayOf(color.red.times(255), color.green.times(255), color.blue.times(255))
    val backgroundArray = MaterialTheme.colorScheme.surface.let {
        floatArrayOf(it.red.times(255), it.green.times(255), it.blue.times(255))
    }
    val colorAlpha = color.alpha
    val resultArray = IntArray(3)
    // Each RGB channel becomes alpha times color plus one minus alpha times surface. For example,
    // red at 0.5 alpha over white gives 255, 127 and 127, since toInt truncates 127.5. Color(Int,
    // Int, Int) then makes the result fully opaque.
    for (i in 0..2) {
        resultArray[i] = (colorAlpha * colorArray[i] + (1 - colorAlpha) * backgroundArray[i]).toInt()
    }
    return Color(resultArray[0], resultArray[1], resultArray[2])
}

@Composable
internal fun isTalkbackEnabled(context: Context): Boolean {
    // This is true only when the manager exists, is enabled and has touch exploration on.
    val accessibilityManager = context.getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager?
    return accessibilityManager != null && accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}

internal fun isExternalKeyboardConnected(context: Context): Boolean {
    // This reads the context's configuration rather than LocalConfiguration, so a keyboard change
    // does not by itself trigger recomposition.
    return context.resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
}

internal fun View.startHapticFeedback(feedbackConstant: Int) {
    with(context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?) {
        // Haptics are skipped while touch exploration is on. A null manager does not stop the
        // feedback.
        if (this?.isTouchExplorationEnabled == true) return
    }
    // This leaves the view's own haptic flag switched on after the call, and
    // FLAG_IGNORE_VIEW_SETTING makes the feedback ignore that setting anyway.
    isHapticFeedbackEnabled = true
    performHapticFeedback(feedbackConstant, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
}

@Composable
internal fun getHorizontalPaddingBasedOnWindowWidthSize(): Dp {
    // A null width class, for example when no activity is found, reaches the else branch and uses
    // the default padding, 0.dp unless a caller provides another value.
    return when (getWindowSizeWidth()) {
        WindowWidthSizeClass.Compact -> LocalWindowWidthSizeHorizontalPaddings.current.compact
        WindowWidthSizeClass.Medium -> LocalWindowWidthSizeHorizontalPaddings.current.medium
        WindowWidthSizeClass.Expanded -> LocalWindowWidthSizeHorizontalPaddings.current.expanded
        else -> LocalWindowWidthSizeHorizontalPaddings.current.default
    }
}
