package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import com.sap.mdk.client.ui.data.IData

/**
 * Called on each bind; implementations may reject unexpected data types.
 */
interface ISectionCellViewHolder {
    /**
     * A function to be implemented by the ViewHolders that will provide information on how to configure a cell.
     */
    fun configureCell(data: IData)
}
