package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.ExtendedHeaderItemType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderData
import com.sap.cloud.mobile.fiori.compose.kpi.ui.numericKpiContentDescription
import com.sap.cloud.mobile.fiori.compose.labels.model.FioriLabelIconType
import com.sap.cloud.mobile.fiori.compose.rating.ui.Rating
import kotlin.collections.slice

@Composable
internal fun extendedHeaderContentDescription(
data: MobileCardExtendedHeaderData,
uiState: MobileCardExtendedHeaderUiState
): String {
var tempContentDescription = ""
for (i in 0 until data.rows.size) {
 for (item in data.rows[i].items) {
  when (item.type) {
     ExtendedHeaderItemType.DESCRIPTION -> {
      if (item.description != null) {
       tempContentDescription += "${item.description?.value},"
      }
     }

     ExtendedHeaderItemType.LABEL -> {
      item.labels?.let {
        for (j in 0 until it.items.size) {
          val labelHasContentDescription = it.items[j].icon != null || it.items[j].thumbnail != null || it.items[j].avatar != null
          // Without an icon, thumbnail or avatar this is "", so only the label is used.
          var contentDescriptionOfIcon = if (labelHasContentDescription) { when (it.items[j].iconType) {
            FioriLabelIconType.ICON -> it.items[j].icon?.contentDescription
            FioriLabelIconType.IMAGE -> it.items[j].thumbnail?.image?.contentDescription
            FioriLabelIconType.AVATAR -> it.items[j].avatar?.text ?: it.items[j].avatar?.icon?.contentDescription
          } } else ""
          // The icon text sits before or after the label to match isIconAtStart. An empty or
          // absent icon description leaves just the label.
          val iconContentDescription = if(!contentDescriptionOfIcon.isNullOrEmpty() && labelHasContentDescription) {
              if(it.items[j].isIconAtStart) {
                "$contentDescriptionOfIcon${it.items[j].label}"
              } else {
                "${it.items[j].label}$contentDescriptionOfIcon"
              }
          } else {
            it.items[j].label
          }
          tempContentDescription += "${iconContentDescription}, "

          // The middle dot is spoken only between labels, never after the last one, and only when
          // hasSeparator is set.
          if (it.items.last() != it.items[j] && it.hasSeparator) {
           tempContentDescription += "${stringResource(R.string.middle_dot_descr)}, "
          }
        }
      }
     }

     ExtendedHeaderItemType.TAG -> {
      item.tags?.let {
        // The tags announcement comes once, ahead of every tag text.
        tempContentDescription += "${stringResource(R.string.tags_content_description)}, "
        for (j in 0 until it.size) {
          tempContentDescription += "${it[j].text}, "
        }
      }
     }
     ExtendedHeaderItemType.RATING -> {
      val rating = item.rating?.let { Rating.rating(it.score) }
      tempContentDescription += "${rating?.description()},"
      if (item.rating?.label != null) {
       tempContentDescription += item.rating?.label + ","
      }
     }

     else -> {}
   }
 }
}

    // The KPI description is appended after all rows, so it is read last.
    if (uiState.hasNumericKpi) {
      tempContentDescription += data.numericKpi?.let { numericKpiContentDescription(it) }
    }
    return tempContentDescription
}

@Composable
internal fun MobileCardExtendedHeader(
    data: MobileCardExtendedHeaderData,
    uiState: MobileCardExtendedHeaderUiState,
    colors: MobileCardColors,
) {

    val cd = extendedHeaderContentDescription(data, uiState)

    val baseModifier =
        Modifier.fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // Replacing child semantics with one focused node makes the screen reader announce
                // the whole header as a single element with the built description.
                focused = true
                contentDescription = cd
            }

    Column(
        modifier = baseModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (uiState.hasNumericKpi) {
            // When hasNumericKpi is true, numericKpi must be non-null, or the !! calls throw.
            when (uiState.numberOfRows) {
                0,
                1 -> {
                    SideBySideLayout(
                        data.rows,
                        data.numericKpi!!,
                        colors,
                    )
                }

                2 -> {
                    // The first row spans the full width without wrapping, and only the second row
                    // sits beside the KPI.
                    if (uiState.hasSecondRowAsFlowRow) {
                        ExtendedHeaderRow(
                            uiState.firstRowData!!,
                            colors,
                            Modifier.fillMaxWidth().padding(bottom = 8.dp),
                            nowrap = true,
                        )
                        SideBySideLayout(
                            data.rows.slice(1..1),
                            data.numericKpi!!,
                            colors,
                        )
                    } else {
                        SideBySideLayout(
                            data.rows,
                            data.numericKpi!!,
                            colors,
                        )
                    }
                }

                3 -> {
                    ExtendedHeaderRow(
                        uiState.firstRowData!!,
                        colors,
                        Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        nowrap = true,
                    )
                    // Rows two and three go beside the KPI. slice(1..2) needs at least three rows.
                    SideBySideLayout(
                        data.rows.slice(1..2),
                        data.numericKpi!!,
                        colors,
                    )
                }

            }
        } else {
            // Without a KPI, rows stack vertically with 8dp below each row except the last.
            data.rows.forEach { rowData ->
                ExtendedHeaderRow(
                    rowData,
                    colors,
                    Modifier.fillMaxWidth().padding(bottom = if (rowData != data.rows.last()) 8.dp else 0.dp),
                    rowData.nowrap,
                    rowData.maxLines
                )
            }
        }
    }

}
