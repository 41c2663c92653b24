package com.sap.cloud.mobile.fiori.compose.navigation.model

import com.sap.cloud.mobile.fiori.compose.common.ImageThumbnail

/**
 * Data class that defines the drawer profile header data. Allowing client to set the drawer profile header data
 * and pass it into the FioriNavigationDrawer composable
 * @param profileAvatar - Thumbnail to display
 * @param nameText - [OptionalParam] profile full name
 * @param detailsText - [OptionalParam] profile details to appear below name
 */
data class FioriDrawerProfileHeaderData(
    val profileAvatar: ImageThumbnail,
    val nameText: String? = null,
    val detailsText: String? = null
)
