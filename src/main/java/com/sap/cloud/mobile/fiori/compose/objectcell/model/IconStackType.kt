/*
 * Selects whether an icon stack element shows text or an icon.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

enum class IconStackType {
    TEXT, ICON
}
