package com.sap.cloud.mobile.fiori.compose.sort.model

/** The type of filter cells. */
enum class FilterCellType {
    /**
     * AbstractChipUiState reports CHIP as its cell type.
     */
    CHIP,
    LIST_PICKER,
    SLIDER,
    SWITCH
}
