/*
 * Root JSON object whose color list is read from the colorList or mapping key and accepts either a
 * single object or an array.
 */
package com.sap.cloud.mobile.fiori.compose.customization

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
internal data class CustomColors(
    @Serializable(with = CustomColorListSerializer::class)
    @JsonNames("mapping") val colorList: List<CustomColor>
)
