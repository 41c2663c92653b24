/*
 * Carries the separator flag that FioriFlowRow's measure policy reads from each child.
 */
package com.sap.cloud.mobile.fiori.compose.common

internal data class FioriFlowRowParentData(
    var isSeparator : Boolean
)
