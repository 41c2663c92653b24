/*
 * Builds fixed sample content for the Fiori data table in three layers: single cell values,
 * columns that group three cells each, and tables that combine two columns. Data flows upward
 * only, from items into columns into tables, and several item and column instances are shared
 * between layers. Top-level vals in one file initialize in textual order, so each value must be
 * declared above anything that references it; a forward reference would see null at runtime.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.util

import androidx.compose.ui.Alignment
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableColumnData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableIconType
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableItemData

val item1bL = FioriDataTableItemData(
    label = "Hi"
)

/**
 * Name cell with a circular thumbnail; item2a and item3a repeat the same image setup with other
 * labels.
 */
val item1a = FioriDataTableItemData(
    label = "John Miller",
    iconType = FioriDataTableIconType.IMAGE,
    thumbnail = FioriImageThumbnail(
        imageShape = ImageShape.CIRCLE,
        image = FioriImage(
            resId = R.drawable.angular_square
        )
    )
)

val item1b = FioriDataTableItemData(
    label = "Developer"
)

val item2a = FioriDataTableItemData(
    label = "Alain Chevalier",
    iconType = FioriDataTableIconType.IMAGE,
    thumbnail = FioriImageThumbnail(
        imageShape = ImageShape.CIRCLE,
        image = FioriImage(
            resId = R.drawable.angular_square
        )
    )
)

val item2b = FioriDataTableItemData(
    label = "UX Designer"
)

val item3a = FioriDataTableItemData(
    label = "Julia Amstrong",
    iconType = FioriDataTableIconType.IMAGE,
    thumbnail = FioriImageThumbnail(
        imageShape = ImageShape.CIRCLE,
        image = FioriImage(
            resId = R.drawable.angular_square
        )
    )
)

val item3b = FioriDataTableItemData(
    label = "Manager"
)

/**
 * Items 4 to 6 form label and value pairs for the key-value layout used by example2.
 */
val item4a = FioriDataTableItemData(
    label = "Leave Period"
)
val item4b = FioriDataTableItemData(
    label = "Jun 20, 2023 - Jun 20, 2023"
)

val item5a = FioriDataTableItemData(
    label = "Leave Type"
)
/**
 * Pairs a text value with a calendar icon; iconType ICON selects the icon field, while the name
 * cells use IMAGE with a thumbnail.
 */
val item5b = FioriDataTableItemData(
    label = "Vacation",
    iconType = FioriDataTableIconType.ICON,
    icon = FioriIcon(
        resId = R.drawable.ic_sap_icon_calendar,
        contentDescription = "Calendar Icon"
    )
)

val item6a = FioriDataTableItemData(
    label = "Duration"
)
val item6b = FioriDataTableItemData(
    label = "1 Day"
)

/**
 * Long label with a warning icon and CRITICAL color, giving a cell whose text and icon must share
 * limited width.
 */
val item7aL = FioriDataTableItemData(
    label = "A very long label that takes up all the space",
    iconType = FioriDataTableIconType.ICON,
    icon = FioriIcon(
        resId = R.drawable.ic_sap_icon_message_warning,
        contentDescription = "Warning Icon"
    ),
    color = FioriSemanticColors.CRITICAL
)

val item7bL = FioriDataTableItemData(
    label = "A very long label that takes up all the space"
)

/**
 * Items 8a, 8b and 9a carry identical content; 9b differs only by adding the INFORMATIVE color.
 */
val item8a = FioriDataTableItemData(
    label = "Label",
    iconType = FioriDataTableIconType.ICON,
    icon = FioriIcon(
        resId = R.drawable.ic_sap_icon_message_warning,
        contentDescription = "Warning Icon"
    )
)

val item8b = FioriDataTableItemData(
    label = "Label",
    iconType = FioriDataTableIconType.ICON,
    icon = FioriIcon(
        resId = R.drawable.ic_sap_icon_message_warning,
        contentDescription = "Warning Icon"
    )
)

val item9a = FioriDataTableItemData(
    label = "Label",
    iconType = FioriDataTableIconType.ICON,
    icon = FioriIcon(
        resId = R.drawable.ic_sap_icon_message_warning,
        contentDescription = "Warning Icon"
    )
)

val item9b = FioriDataTableItemData(
    label = "Label",
    iconType = FioriDataTableIconType.ICON,
    icon = FioriIcon(
        resId = R.drawable.ic_sap_icon_message_warning,
        contentDescription = "Warning Icon"
    ),
    color = FioriSemanticColors.INFORMATIVE
)

val item10a = FioriDataTableItemData(
    label = "Entertainment Argentinia & Co."
)

val item11a = FioriDataTableItemData(
    label = "Brazil Technologies Companyum"
)

val item12a = FioriDataTableItemData(
    label = "Quimica Madrilenos"
)

/**
 * Long unbroken digit string with no spaces to wrap at, reused for every row of columnB3.
 */
val item10b = FioriDataTableItemData(
    label = "5000001004950000010049"
)

val columnA1 = FioriDataTableColumnData(
    header = "Name",
    items = listOf(
        item1a,
        item2a,
        item3a
    )
)
/**
 * Named arguments let header come after items; alignment End right-aligns this column against the
 * left-aligned name column.
 */
val columnB1 = FioriDataTableColumnData(
    items = listOf(
        item1b,
        item2b,
        item3b
    ),
    alignment = Alignment.End,
    header = "Position"
)

/**
 * Two columns of three items each plus a counter string shown beside the table.
 */
val example1 = FioriDataTableData(
    columns = listOf(
        columnA1,
        columnB1
    ),
    counter = "16 more entries")

/**
 * Mixes two name cells with a plain label cell from the key-value set.
 */
val column1Short = FioriDataTableColumnData(
    header = "Name",
    items = listOf(
        item1a,
        item2a,
        item4a
    )
)

/**
 * Neither column here sets a header, and example2 sets no counter, giving a table with labels on
 * the left and values aligned to the end.
 */
val columnA2 = FioriDataTableColumnData(
    items = listOf(
        item4a,
        item5a,
        item6a
    )
)
val columnB2 = FioriDataTableColumnData(
    items = listOf(
        item4b,
        item5b,
        item6b
    ),
    alignment = Alignment.End
)

val example2 = FioriDataTableData(
    columns = listOf(
        columnA2,
        columnB2
    ))

val columnA3 = FioriDataTableColumnData(
    header = "Customer",
    items = listOf(
        item10a,
        item11a,
        item12a
    )
)
/**
 * The same item10b instance appears three times, so all three entries are one shared object.
 */
val columnB3 = FioriDataTableColumnData(
    header = "Sales Order",
    items = listOf(
        item10b,
        item10b,
        item10b
    )
)

val columnB4 = FioriDataTableColumnData(
    header = "Header",
    items = listOf(
        item8b,
        item7bL,
        item9b
    )
)
/**
 * The header text is long enough to test truncation, and the first item in this column is the long
 * CRITICAL cell.
 */
val columnA4 = FioriDataTableColumnData(
    header = "Header is very long and truncates",
    items = listOf(
        item7aL,
        item8a,
        item9a
    )
)

val example3 = FioriDataTableData(
    columns = listOf(
        columnA3,
        columnB3
    ),
    counter = "16 more entries")
/**
 * Puts columnA4 first, so the long header and long labels sit in the leading column.
 */
val example4 = FioriDataTableData(
    columns = listOf(
        columnA4,
        columnB4
    ),
    counter = "16 more entries")

/**
 * Same header as column2Long but aligned to End; column2Long leaves alignment at the
 * FioriDataTableColumnData default.
 */
val column2Short = FioriDataTableColumnData(
    header = "Hi",
    items = listOf(
        item1b,
        item2b,
        item4b
    ),
    alignment = Alignment.End
)

val column2Long = FioriDataTableColumnData(
    header = "Hi",
    items = listOf(
        item3b,
        item5b,
        item2b
    )
)

/**
 * Reuses columnA1 from example1 and pairs it with column2Long, which holds a mix of role, icon and
 * role cells.
 */
val example5 = FioriDataTableData(
    columns = listOf(
        columnA1,
        column2Long
    ),
    counter = "16 more entries")
