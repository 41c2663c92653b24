/*
 * Lists whether footer buttons show text or an icon.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

enum class MobileCardFooterButtonType{
    TEXT, ICON;
}
