package com.sap.cloud.mobile.fiori.compose.switch_.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This data class represents what content will be displayed on the FioriSwitch
 * like the label, state message and helper message
 *
 * @param label Toggle label that will be displayed for both the checked and unchecked value of the switch
 * @param message Message that will be displayed based on the value of the switch
 * @param helperText any helper message that the developer wants to display.
 */
@Parcelize
data class FioriSwitchContent(
    val label: ToggleLabel = ToggleLabel(),
    val message: StateMessage? = null,
    val helperText: String? = null
) : Parcelable {
    /**
     * Tag used for the state message text view.
     */
    internal var messageTag : String = ""

    /**
     * Tag used for the helper message text view.
     */
    internal var helperTextTag : String = ""

    /**
     * Tag used for the switch.
     */
    internal var switchTag : String = ""

    /**
     * Tag used for the label text.
     */
    internal var labelTag : String = ""
}
