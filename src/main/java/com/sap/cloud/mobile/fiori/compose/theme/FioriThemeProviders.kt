package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.Painter
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * [Public] A provider for the logo shown by Fiori components. The default holds a [DummyPainter],
 * which tells FioriHorizonTheme that no ancestor provided a logo.
 */
val LocalFioriLogo = staticCompositionLocalOf { FioriLogo(painter = DummyPainter()) }

/**
 * Holds the customized attributes applied on top of the default Fiori Horizon attributes; null
 * means no customization.
 */
class CustomizeAttributeHolder(val baseAttributes: BaseAttributes? = null)

/**
 * A painter that draws nothing; marks the default of [LocalFioriLogo].
 */
class DummyPainter : Painter() {
    override val intrinsicSize: Size = Size.Unspecified
    override fun DrawScope.onDraw() {}
}

/**
 * A system ui controller that does nothing, used where no window is available.
 */
class DummySystemUiController : SystemUiController {
    override var systemBarsBehavior: Int = 0
    override var isStatusBarVisible: Boolean = true
    override var isNavigationBarVisible: Boolean = true
    override var statusBarDarkContentEnabled: Boolean = false
    override var navigationBarDarkContentEnabled: Boolean = false
    override var isNavigationBarContrastEnforced: Boolean = false
    override fun setStatusBarColor(color: Color, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color) {}
    override fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {}
}

/**
 * Sets the status bar to [color], with dark icons on a light color.
 */
fun updateStatusBarColor(controller: SystemUiController, color: Color) {
    controller.setStatusBarColor(color = color, darkIcons = color.luminance() > 0.5f)
}
