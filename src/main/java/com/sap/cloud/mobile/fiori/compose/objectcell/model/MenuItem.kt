/*
 * A menu entry with text, an optional colour, an optional CardIcon and a click action.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

import androidx.compose.ui.graphics.Color

data class MenuItem(val text: String, val textColor: Color? = null, val icon: CardIcon? = null, val action: () -> Unit)
