package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.ui.unit.Dp

/**
 * This data class represents the layout information to display file items in the grid layout.
 * This object is used internally.
 */
internal data class AttachmentGridLayoutInfo(
    /**
     * The number of column
     */
    val column: Int,

    /**
     * The grid cell width
     */
    val cellWidth: Dp)
