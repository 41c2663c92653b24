package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Agent-Usage-Metadata:
 * {
 *   "context": "Defines default color values for Fiori navigation items.",
 *   "type": "object-definition",
 *   "purpose": "Centralizes the default color scheme for navigation item components.",
 *   "dependsOn": [
 *     "androidx.compose.material3.MaterialTheme",
 *     "androidx.compose.ui.graphics.Color",
 *     "com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes"
 *   ],
 *   "providesTo": [
 *     "FioriNavigationItemColors"
 *   ],
 *   "capabilities": [
 *     "color-scheme-definition",
 *     "theme-integration",
 *     "component-default-values"
 *   ],
 *   "example": {
 *     "description": "Accessing the default navigation item colors",
 *     "usage": "FioriNavigationItemDefaults.colors()"
 *   }
 * }
 */
object FioriNavigationItemDefaults {

    /**
     * Provides the default colors for the navigation items.
     *
     * @param selectedIconColor The color of the icon when the item is selected.
     * @param selectedTextColor The color of the text when the item is selected.
     * @param selectedIndicatorColor The color of the background indicator when the item is selected.
     * @param unselectedIconColor The color of the icon when the item is not selected.
     * @param unselectedTextColor The color of the text when the item is not selected.
     * @return An instance of [FioriNavigationItemColors] containing the resolved default colors.
     */
    @Composable
    fun colors(
        selectedIconColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT7,
        selectedTextColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT7,
        selectedIndicatorColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorS5,
        unselectedIconColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT1,
        unselectedTextColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT1,
    ): FioriNavigationItemColors {
        // Each default is read from the current MaterialTheme at the call site during composition,
        // so it follows theme changes. Icon and text share T7 when selected and T1 when not.
        // Overriding one parameter leaves the others at their theme defaults. The constructor is
        // internal, so code outside this module builds item colors through this function.
        return FioriNavigationItemColors(
            selectedIconColor = selectedIconColor,
            selectedTextColor = selectedTextColor,
            selectedIndicatorColor = selectedIndicatorColor,
            unselectedIconColor = unselectedIconColor,
            unselectedTextColor = unselectedTextColor
        )
    }
}
