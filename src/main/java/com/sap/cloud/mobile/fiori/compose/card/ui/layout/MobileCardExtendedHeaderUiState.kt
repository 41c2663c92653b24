package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderRowData

/**
 * The class to manage extended header properties for a Fiori Mobile Card.
 */
public class MobileCardExtendedHeaderUiState(public val data: MobileCardData) {

    /** If the Extended Header has a numeric KPI value. */
    public val hasNumericKpi: Boolean
        @Composable get() = data.extendedHeader?.numericKpi != null

    /** The UI state for the first row in the extended header. */
    public val firstRowData: MobileCardExtendedHeaderRowData?
        @Composable get() = data.extendedHeader?.rows?.firstOrNull()

    /**
     * The number of rows in the extended header, at most 3.
     */
    public val numberOfRows: Int
        @Composable get() {
            // A missing extendedHeader or rows reports 0; a header with 5 rows reports 3.
            val size = data.extendedHeader?.rows?.size ?: 0
            return if (size <= 3) size else 3
        }

    /** If the second row of the extended header has a Flow Row. */
    public val hasSecondRowAsFlowRow: Boolean
        @Composable get() {
            // The row count check keeps get(1) in range. A null nowrap or an empty item list
            // yields false.
            return if (numberOfRows > 1 &&
                data.extendedHeader?.rows?.get(1)?.items?.isNotEmpty() == true &&
                data.extendedHeader?.rows?.get(1)?.nowrap == false) true else false
        }
}
