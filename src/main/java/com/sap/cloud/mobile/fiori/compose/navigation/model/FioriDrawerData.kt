package com.sap.cloud.mobile.fiori.compose.navigation.model

/**
 * Data class that defines the navigation drawer data. Allowing client to set the navigation drawer data
 * and pass it into the FioriNavigationDrawer composable
 * @param navigationItems - List of nav items to be displayed in the Fiori Navigation Drawer
 * @param headline - [OptionalParam] headline to display at the top of the drawer
 * @param profileHeaderData - [OptionalParam] data container for the parameters that will be displayed in the
 * Fiori Drawer's profile header component
 */
data class FioriDrawerData(
    val navigationItems: List<FioriDrawerItemData>,
    val headline: String? = null,
    val profileHeaderData: FioriDrawerProfileHeaderData? = null
)
