/*
 * Enumerates title color options for the media header, where MobileCardMediaHeaderData defaults to
 * T1.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

enum class MobileCardMediaTitleColor {
    T1,
    T5,
    Custom;
}
