/*
 * Defines three alignments, start, center and end, for illustrated message content.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.model

enum class ContentAlignment {
    START,
    CENTER,
    END,
}
