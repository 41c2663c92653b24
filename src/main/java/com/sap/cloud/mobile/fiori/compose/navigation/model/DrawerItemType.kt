package com.sap.cloud.mobile.fiori.compose.navigation.model

/**
 * Enum defining the different types of items that can be present in the FioriNavigationDrawer
 */
enum class DrawerItemType {
    Divider,
    /**
     * Set FioriDrawerItemData.sectionHeaderText too; it defaults to null.
     */
    SectionHeader,
    /**
     * Set FioriDrawerItemData.destination too; it defaults to null.
     */
    DestinationButton
}
