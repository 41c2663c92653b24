package com.sap.cloud.mobile.flows.compose.core

import kotlinx.serialization.json.Json

private val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/** The JSON format the flows write and read their data classes in. */
internal fun getJson(): Json = json
