/*
 * Defines the receiver scope for FioriFlowRow content, offering the separator modifier.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.ui.Modifier

interface FioriFlowRowScope {
    fun Modifier.separator(isSeparator: Boolean): Modifier
}
