package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * ListCardData class, this hold the main data for the card
 *
 * @constructor
 * The class used to store information for List Card, which including Image Thumbnail (option),
 * header, list cells, action buttons and menu items.
 *
 * @param listCells List contains tile(heading), description, key/value, status and footnote
 *
 * @param header (option) The title of this card
 *
 * @param imageThumbnail (option) Thumbnail of this card
 *
 * @param menuItems (option) Menu items of this card
 *
 * @param primaryActionButton (option) Primary action button
 *
 * @param secondaryActionButton (option) Secondary action button
 *
 * @param cardStyles (option) The style of this card
 */
@Parcelize
data class ListCardData(
    val listCells: List<@RawValue ListCell>,
    val header: String? = null,
    val imageThumbnail: @RawValue ImageThumbnail? = null,
    val menuItems: List<@RawValue MenuItem>? = listOf(),
    val primaryActionButton: @RawValue ActionButton? = null,
    val secondaryActionButton: @RawValue ActionButton? = null,
    val cardStyles: @RawValue CardStyles? = null,
) : Parcelable
