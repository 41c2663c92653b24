/*
 * Click callback with no arguments: invoking it passes the captured index and cell data to the
 * label button's onClickWithIndex handler, so one handler serves every position.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellCommonData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.LabelButton
import kotlin.jvm.internal.Lambda

internal class LabelButtonClick1(
  private val labelButton: LabelButton,
  private val index: Int,
  private val cellData: CellCommonData,
) : Lambda<Unit>(0),
  Function0<Unit> {
  override fun invoke() {
    labelButton.onClickWithIndex.invoke(index, cellData)
  }
}
