package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Data class that defines the structure of a list cell in a stacked card.
 * @property title Primary text displayed in the cell. Required.
 * @property subtitle Secondary text displayed below the title.
 * @property footnote Additional text displayed below the subtitle.
 * @property status Status to be displayed on the right side of the cell.
 * @property imageThumbnail Image information to be displayed on the left of the cell.
 * @property listCellAction Action configuration controlling the trailing section of the cell
  (text button, icon buttons, or overflow menu).
 * @property clickable Whether the cell is clickable.
 * @property onClick Click callback when the cell is clickable.
 */
data class ListCell(

    val title: String,

    val subtitle: String? = null,

    val footnote: String? = null,

    val status: ListCellStatus? = null,

    val imageThumbnail: ImageThumbnail? = null,

    val listCellAction: ListCellAction,

    val clickable: Boolean = true,

    val onClick: (() -> Unit)? = null
)
