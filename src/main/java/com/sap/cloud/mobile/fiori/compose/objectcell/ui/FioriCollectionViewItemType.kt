package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriCollectionViewData

/** Content type of a collection view item: its cell type, so object and contact cells are reused apart. */
internal class FioriCollectionViewItemType(private val data: List<FioriCollectionViewData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = data[index].cellType
}

/**
 * Layout callback of a collection view item: the first item writes its position in the row, and
 * whether it has been scrolled past the start margin (so the edge gradients are shown).
 */
internal class FioriCollectionViewPositionTracker(
    private val index: Int,
    private val position: MutableState<Offset>,
    private val itemDisplayed: MutableState<Boolean>,
    private val margin: Float
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (index == 0) {
            position.value = coordinates.positionInParent()
            itemDisplayed.value = position.value.x < margin
        }
    }
}
