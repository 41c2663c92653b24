package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.graphics.Color

/**
 * Represents an action button of a Card.
 *
 * @param label The text label of the button.
 * @param action The action to be invoked when the button is clicked.
 * @param isPrimary Whether the button should be styled as the primary action.
 * @param backgroundColor Optional background color for the button.
 * @param textColor Optional text color for the button.
 */
public data class ActionButton(
    val label: String,
    val action: () -> Unit,
    val isPrimary: Boolean = false,
    val backgroundColor: Color? = null,
    val textColor: Color? = null
)
