/*
 * Holds one color's name and its string value, as read from JSON.
 */
package com.sap.cloud.mobile.fiori.compose.customization

import kotlinx.serialization.Serializable

@Serializable
internal data class CustomColor(val color: String, val value: String)
