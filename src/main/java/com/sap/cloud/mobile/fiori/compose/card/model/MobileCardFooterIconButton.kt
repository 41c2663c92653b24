/*
 * Describes icon button content; every field defaults to null, so the icon may be given as a
 * FioriIcon or a resource id.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

data class MobileCardFooterIconButton(
        val icon: FioriIcon? =null,
        val iconResId: Int? =null,
        val tint: Color? = null,
        val semanticType: FioriButtonSemanticType?=null
)
