package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import com.sap.mdk.client.ui.fiori.sections.defaultStyles.ObjectCellDefaultStyle

/**
 * This is a file-level style shared by every caller; the reset sets it back to null.
 */
var _defaultStyle: ObjectCellDefaultStyle? = null;

internal fun resetObjectCellViewHolderDefaults() {
    _defaultStyle = null;
}
