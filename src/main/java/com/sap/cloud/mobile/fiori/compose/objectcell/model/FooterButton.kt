package com.sap.cloud.mobile.fiori.compose.objectcell.model

/**
 * Text button under a collection view (for example "See All").
 *
 * @property label the button's text.
 * @property onClick called when the button is clicked.
 */
data class FooterButton(val label: String, val onClick: () -> Unit)
