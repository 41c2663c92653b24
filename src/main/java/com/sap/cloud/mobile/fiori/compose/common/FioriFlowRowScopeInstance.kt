/*
 * Implements the flow-row scope by appending a separator parent-data modifier to the receiver
 * modifier.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.ui.Modifier

internal object FioriFlowRowScopeInstance :
    FioriFlowRowScope {

    override fun Modifier.separator(isSeparator: Boolean): Modifier = then(
        FioriFlowRowSeparatorModifier(isSeparator)
    )
}
