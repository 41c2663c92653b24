package com.sap.cloud.mobile.fiori.compose.switch_.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

/**
 * This data class is responsible for holding the labels of the switch
 *
 * @param checkedLabel Label for the checked value of the switch
 * @param uncheckedLabel Label for the unchecked value of the switch
 */
@Immutable
@Parcelize
data class ToggleLabel(val checkedLabel: String = "", val uncheckedLabel: String = "") :
    Parcelable
