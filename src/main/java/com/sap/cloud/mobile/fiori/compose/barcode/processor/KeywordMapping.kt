package com.sap.cloud.mobile.fiori.compose.barcode.processor

/**
 * start is a character offset into the full text. The keyword ends at start plus keyword length.
 */
class KeywordMapping (
    val keyword: String,
    val url: String,
    val start: Int = 0 // start position of keyword in hint string
)
