/*
 * Padding modes that FioriDivider reads to choose which sides get spacing.
 */
package com.sap.cloud.mobile.fiori.compose.common

enum class FioriDividerPadding {
    NONE, VERTICAL, HORIZONTAL, CUSTOM;
}
