/*
 * Attaches FioriFlowRowParentData to a child so FioriFlowRow can treat it as a separator.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal class FioriFlowRowSeparatorModifier(
    private val isSeparator: Boolean
) : ParentDataModifier {

    override fun Density.modifyParentData(parentData: Any?): Any? {
        // Existing FioriFlowRowParentData is returned unchanged; otherwise a new one holds this
        // flag.
        return ((parentData as? FioriFlowRowParentData) ?: FioriFlowRowParentData(isSeparator))
    }
}
