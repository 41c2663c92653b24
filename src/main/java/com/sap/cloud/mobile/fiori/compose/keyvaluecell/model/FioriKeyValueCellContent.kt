package com.sap.cloud.mobile.fiori.compose.keyvaluecell.model

import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData
import kotlinx.parcelize.Parcelize

/**
 * Content for the Fiori Key-Value cell.
 *
 * @property key The label or identifier for the cell pair.
 * @property value String representation of value.
 * @property valueMarkdownData Rich text content for the value.
 *
 */
@Parcelize
data class FioriKeyValueCellContent(
    val key: String = "",
    val value: String = "",
    val valueMarkdownData: MarkdownData = MarkdownData(),
) : Parcelable
