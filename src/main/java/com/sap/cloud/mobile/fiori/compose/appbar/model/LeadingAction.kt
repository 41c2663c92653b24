package com.sap.cloud.mobile.fiori.compose.appbar.model

/**
 * A class representing Leading Action on the [FioriTopAppBar]
 * @param symbol: ActionImage to view on the leading position of [FioriTopAppBar]
 * @param action: Callback method for the action
 * @param contentDescription: Content descirption. To control in case no visual is present
 * @param enabled: To enable or disable the user interaction
 */
data class LeadingAction(
    val symbol: ActionImage,
    val contentDescription: String = "",
    val action: () -> Unit,
    var enabled: Boolean = true
)
