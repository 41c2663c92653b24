/*
 * Click callback with no arguments: invoking it passes the captured index and cell data to the
 * action's onClickWithIndex handler, so one handler serves every position.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellCommonData
import kotlin.jvm.internal.Lambda

internal class ActionClick1(
  private val action: Action,
  private val index: Int,
  private val cellData: CellCommonData,
) : Lambda<Unit>(0),
  Function0<Unit> {
  override fun invoke() {
    action.onClickWithIndex.invoke(index, cellData)
  }
}
