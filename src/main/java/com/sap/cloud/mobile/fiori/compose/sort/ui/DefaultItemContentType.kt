package com.sap.cloud.mobile.fiori.compose.sort.ui

/**
 * Default content type of a criterion item: no content type.
 */
internal val DefaultItemContentType: (item: Any?) -> Any? = { null }
