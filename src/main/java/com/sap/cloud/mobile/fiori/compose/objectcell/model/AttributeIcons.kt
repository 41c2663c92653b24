package com.sap.cloud.mobile.fiori.compose.objectcell.model

import android.os.Parcelable

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

import kotlinx.parcelize.Parcelize

/**
 * Data needed for the [HorizontalAttributes] in [ContactCell] to display several icons.
 *
 * @property iconsList The list stores a sequence of [FioriIcon] data type.
 */
@Parcelize
data class AttributeIcons (
    val iconsList: List<FioriIcon>? = listOf()
) : Parcelable
