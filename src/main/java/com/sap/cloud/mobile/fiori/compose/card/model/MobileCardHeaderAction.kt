package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Bundles all supported header-level actions into a single immutable configuration object.
 */
data class MobileCardHeaderAction(
    val actionType: Enum<HeaderActionType> = HeaderActionType.NONE,
    val iconActionButton: IconActionButton? = null,
    @Deprecated("Use overflowMenu instead")
    val overflowMenuItems: List<MenuItem>? = emptyList(),
    val overflowIconButton: CardIcon? = null,
    val overflowMenu: CardOverflowMenu? = null,
)
