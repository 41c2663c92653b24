package com.sap.cloud.mobile.fiori.compose.common

/** Preview group of the light-mode previews. */
const val PREVIEW_LIGHT_MODE = "Light Mode"

/** Preview group of the dark-mode previews. */
const val PREVIEW_DARK_MODE = "Dark Mode"
