package com.sap.cloud.mobile.fiori.compose.attachment.ui

/**
 * LIST and GRID may be switched; the _ONLY variants stay fixed.
 */
enum class FioriAttachmentViewModeType {
    LIST,
    GRID,

    /**
     * List view mode that is not meant to be switched to another view mode.
     */
    LIST_ONLY,

    /**
     * Grid view mode that is not meant to be switched to another view mode.
     */
    GRID_ONLY
}
