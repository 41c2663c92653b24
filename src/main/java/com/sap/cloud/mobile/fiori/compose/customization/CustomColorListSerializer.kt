package com.sap.cloud.mobile.fiori.compose.customization

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Accepts either one color object or an array, so a lone object decodes as a one-element list.
 */
internal object CustomColorListSerializer : JsonTransformingSerializer<List<CustomColor>>(tSerializer = ListSerializer(CustomColor.serializer())) {
    override fun transformDeserialize(element: JsonElement): JsonElement =
        // If it is not a list, wrap it.
        if (element !is JsonArray) JsonArray(listOf(element))
        // If it is an array, we have nothing to do.
        else element
}
