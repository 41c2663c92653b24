package com.sap.cloud.mobile.fiori.compose.skeleton

/**
 * Declaration order sets the ordinals 0, 1 and 2, so reordering changes ordinal and compareTo
 * results.
 */
enum class MobileCardPlaceHolderSize {
    Small,
    Medium,
    Large
}
