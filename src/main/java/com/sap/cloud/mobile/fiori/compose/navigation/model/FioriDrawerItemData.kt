package com.sap.cloud.mobile.fiori.compose.navigation.model

/**
 * Data class that defines the drawer item data. Allowing client to set the drawer item data, which will
 * be passed into the FioriNavigationDrawer composable
 * @param type - The type of item to be displayed in FioriNavigationDrawer composable
 * @param destination - For destination buttons, contains all relevant data
 * @param sectionHeaderText - For section headers, contains the text to be displayed
 */
data class FioriDrawerItemData(
    val type: DrawerItemType,
    val destination: FioriNavigationItemData? = null,
    val sectionHeaderText: String? = null
)
