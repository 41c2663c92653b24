/*
 * Describes text button content: the required FioriButtonContent, an optional semantic type, and a
 * full-width flag that defaults to false.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType

data class MobileCardFooterTextButton(
        val buttonContent: FioriButtonContent,
        val semanticType: FioriButtonSemanticType? = null,
        val isFullWidth: Boolean = false)
