package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.cardcell.model.FioriCardCellData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriStatusInfoLabelData

/**
 *  data class for body  widget
 */
data class MobileCardBodyRowData(
    val bodyElementType: MobileCardBodyElementType = MobileCardBodyElementType.Spacer,
    val numOfSpacings: Int = 1,
    val cardCellData: List<FioriCardCellData>? = null,
    val dataTable: FioriDataTableData? = null,
    val keyValueCell: MobileCardKeyValueCellData? = null,
    val description: MobileCardDescription? = null,
    val labels: FioriStatusInfoLabelData? = null,
    val header: String? = null,
    val avatarRow: FioriAvatarConstruct? = null, //content data for FioriAvatar
    val mediaImage: CardImage? = null,
    val progressKpi: MobileCardProgressViewKpiData? = null,
    val numericKpi: FioriNumericKpiData? = null,
    val calendarData: MobileCardCalendarData? = null,
    val customComposable: @Composable ((RowScope) -> Unit)? = null,
    val alignment : Alignment.Horizontal = Alignment.Start

)
