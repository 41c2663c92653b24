package com.sap.cloud.mobile.fiori.compose.switch_.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

/**
 * This data class is responsible for holding the success and error state messages
 *
 * @param successMessage Success message that will be displayed when the switch is set to on
 * @param errorMessage Error message that will be displayed when the switch is set to off
 */
@Immutable
@Parcelize
data class StateMessage(val successMessage: String? = null, val errorMessage: String? = null) :
    Parcelable
