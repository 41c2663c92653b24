package com.sap.cloud.mobile.fiori.compose.button.model

import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.parcelize.Parcelize

/**
 * Custom class for button content.
 *
 * @property title The title text of the button.
 * @property description The description text of the button.
 * @property icon The icon of the button.
 * @property displayIconAtStart Flag to determine the position of the icon (true for start, false for end).
 */
@Parcelize
data class FioriButtonContent(
    val title: String = "",
    val description: String = "",
    val icon: FioriIcon? = null,
    val displayIconAtStart: Boolean = true
) : Parcelable
