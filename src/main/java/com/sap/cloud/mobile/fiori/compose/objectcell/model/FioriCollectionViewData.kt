/*
 * Holds the display data for one collection cell: an avatar, up to three text lines, an attribute
 * with its type, a cell type and an optional background color. Callers must build it through one
 * of three public constructors, each taking a different avatar kind and passing it to the private
 * primary constructor.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage

/**
 * Because the primary constructor is private, exactly one of avatarText, avatarIcon or avatarImage
 * is non-null. cellType is a var, so it can change after construction.
 */
@Suppress("LongParameterList")
class FioriCollectionViewData private constructor(
    // Avatar type - Text
    val avatarText: String?,

    // Avatar type - Icon
    val avatarIcon: FioriIcon?,

    // Avatar type - Image
    val avatarImage: FioriImage?,

    val headline: String? = null,
    val subheadline: String? = null,
    val attribute: String? = null,
    val attributeType: AttributeType = AttributeType.Neutral,

    var cellType: CellType = CellType.OBJECT,

    val backgroundColor: Color? = null
) {

    /**
     * A text avatar defaults the cell type to CONTACT, while the icon and image forms default to
     * OBJECT.
     */
    constructor(
        avatarText: String,
        headline: String? = null,
        subheadline: String? = null,
        attribute: String? = null,
        attributeType: AttributeType = AttributeType.Neutral,
        backgroundColor: Color? = null,
        cellType: CellType = CellType.CONTACT,
    ) : this(
        avatarText,
        null,
        null,
        headline,
        subheadline,
        attribute,
        attributeType,
        cellType,
        backgroundColor,
    )

    constructor(
        avatarIcon: FioriIcon,
        headline: String? = null,
        subheadline: String? = null,
        attribute: String? = null,
        attributeType: AttributeType = AttributeType.Neutral,
        backgroundColor: Color? = null,
        cellType: CellType = CellType.OBJECT
    ) : this(
        null,
        avatarIcon,
        null,
        headline,
        subheadline,
        attribute,
        attributeType,
        cellType,
        backgroundColor,
    )

    /**
     * There is no backgroundColor parameter here, so image cells always take the primary default
     * of null.
     */
    constructor(
        avatarImage: FioriImage,
        headline: String? = null,
        subheadline: String? = null,
        attribute: String? = null,
        attributeType: AttributeType = AttributeType.Neutral,
        cellType: CellType = CellType.OBJECT,
    ) : this(
        null,
        null,
        avatarImage,
        headline,
        subheadline,
        attribute,
        attributeType,
        cellType,
    )
}
