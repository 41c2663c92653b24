/*
 * Named icons backed by Material glyphs. Most entries are wrapped in FioriIcon, but SAP_ICON_ADD
 * is the bare ImageVector.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.outlined.List
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.KeyboardArrowDown

/**
 * Named Fiori symbols, drawn with the closest Material glyphs.
 */
object FioriSymbols {
    /**
     * Not wrapped in FioriIcon, unlike the entries below it.
     */
    val SAP_ICON_ADD = Icons.Filled.Add
    val AppHome = FioriIcon(Icons.Outlined.Home)
    val BusinessObjectsExperience = FioriIcon(Icons.Outlined.Info)
    val Cart = FioriIcon(Icons.Filled.ShoppingCart)
    val DimensionReduce = FioriIcon(Icons.Outlined.KeyboardArrowDown)

    object Sym24x24 {
        // Builds a new FioriIcon on every call, while the vals above are created once, when the
        // object is first used.
        fun Other_Snippet_24() = FioriIcon(Icons.Outlined.List)
    }
}
