/*
 * A button label paired with a click handler that takes an index and CellCommonData; the
 * no-argument form ignores both.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

data class LabelButton(val label: String, var onClickWithIndex: (index: Int, cardCommonData: CellCommonData) -> Unit = { _, _ -> }) {

    constructor(label: String, onClick: () -> Unit) : this(label, { _, _ -> onClick() })
}
