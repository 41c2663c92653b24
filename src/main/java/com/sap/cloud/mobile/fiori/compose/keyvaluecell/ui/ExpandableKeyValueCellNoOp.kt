/*
 * Acts as an expansion-change callback that ignores the flag it receives.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

private class ExpandableKeyValueCellNoOp : (Boolean) -> Unit {
    override fun invoke(isExpanded: Boolean) {
    }
}
