package com.sap.cloud.mobile.fiori.compose.chip.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.parcelize.Parcelize

/**
 * Contains the information for a filter chip item.
 * @property id Unique id for the item.
 * @property text The text to render in the chip.
 * @property isSelected Boolean specifying whether the chip is selected or not.  Default value false.
 * @property leadingIcon Optional icon to display in the selected chip.
 * @property contentDescription Optional accessibility content description of the chip.
 * @property isHidden Whether the chip is shown as a disabled ghost chip when the value is in customized hidden mode.
 *
 * */
@SuppressLint("ParcelCreator")
@Parcelize
data class ChipData(
    val id: Int,
    var text: String,
    var isSelected: Boolean = false,
    val leadingIcon: FioriIcon? = null,
    val contentDescription: String? = null,
    val isHidden: Boolean = false
) : Parcelable
