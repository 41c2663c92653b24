/*
 * Holds one top app bar action: its title or symbol, its enabled flag, its click handler, an
 * optional custom composable button and optional colors, fonts and styles.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.model

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles

data class TopAppBarAction(
    val title: String = "",
    val contentDescription: String = "",
    val symbol: ActionSymbol? = null,
    var enabled: Boolean = true,
    val customizedButton: (@Composable RowScope.() -> Unit)? = null,
    val action: () -> Unit = {},
    val colors: FioriTextButtonColor? = null,
    val fonts: FioriButtonFont? = null,
    val styles: FioriTextButtonStyles? = null
) {
    // Slots this action takes in the bar. An action with a symbol takes 1 and any action without
    // one takes 2.
    internal val consumedSpace: Int
        get() = if (symbol != null) 1 else 2
}
