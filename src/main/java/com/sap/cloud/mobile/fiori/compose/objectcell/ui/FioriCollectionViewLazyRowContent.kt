/*
 * Supplies a lazy row's contents as a function object. Invoking it with a LazyListScope adds one
 * item per entry of data. Each item is a clickable, fixed-width box that draws GridElement with
 * the shared styles, colors and typography. Every item also reports its layout to a
 * FioriCollectionViewPositionTracker, which writes into the position and itemDisplayed states that
 * all items share.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriCollectionViewData

internal class FioriCollectionViewLazyRowContent(private val data: List<FioriCollectionViewData>,
    private val width: Float, private val margin: Float, private val onClick: ((Int, FioriCollectionViewData) -> Unit)?,
    private val position: MutableState<Offset>, private val itemDisplayed: MutableState<Boolean>,
    private val styles: FioriCollectionViewStyles, private val colors: FioriCollectionViewColors,
    private val typography: FioriCollectionViewTypography) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyRow: LazyListScope) {
        // An empty data list adds no items; index runs from 0 to data.size - 1, so data[index]
        // stays in range.
        lazyRow.items(count = data.size, contentType = FioriCollectionViewItemType(data)) { index: Int ->
            val collectionElement = data[index]
            // When onClick is null the item still takes clicks but nothing happens; width is read
            // as dp both here and for GridElement.
            val modifier = Modifier.clickable { onClick?.invoke(index, collectionElement) }.width(width.dp)
            // Tracks where this item is laid out to update the shared position and visibility state
            val remember = remember(index, margin) {
                // Only index and margin are keys, so a remembered tracker keeps the position and
                // itemDisplayed states it was first built with until one of them changes.
                FioriCollectionViewPositionTracker(index, position, itemDisplayed, margin)
            }
            // Chaining onGloballyPositioned after clickable and width makes the tracker see the
            // box at its fixed width.
            Box(modifier = modifier.onGloballyPositioned(remember), contentAlignment = Alignment.TopStart) {
                GridElement(
                    data = collectionElement,
                    width = width.dp,
                    styles = styles,
                    colors = colors,
                    typography = typography
                )
            }
        }
    }
}
