package com.sap.cloud.mobile.fiori.compose.navigation.model

/**
 * Which rail items show labels; FioriNavigationRailData defaults to SELECTED.
 */
public enum class LabelVisibility {
    /**
     * Only the selected item will have its label visible.
     */
    SELECTED,

    /**
     * All items will have their labels visible.
     */
    LABELED,

    /**
     * No items will have their labels visible.
     */
    UNLABELED,
}
