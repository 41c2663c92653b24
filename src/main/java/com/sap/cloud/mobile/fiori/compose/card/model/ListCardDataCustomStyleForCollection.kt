package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardTextStyles
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Data class to hold information for List Card with custom text styles in the Card Collection
 *
 * @param data The ListCardData to be displayed
 *
 * @param textColors Used to set custom text colors
 *
 * @param textStyles Used to set custom text styles
 */
@Parcelize
data class ListCardDataCustomStyleForCollection(
    val data: ListCardData,
    val textColors: @RawValue ListCardTextColors? = null,
    val textStyles: @RawValue ListCardTextStyles? = null,
) : Parcelable
