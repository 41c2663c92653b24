/*
 * Binds image collection items to a Fiori collection view. Each bind turns the model item at a
 * position into cell data, sets the texts, outline shape and optional per-field styles, stores the
 * item view in a position-indexed array, and then loads the detail image asynchronously. When the
 * load finishes, the callback reads the holder's current position and updates the view stored in
 * that array slot, so the array has to be sized to the item count by the constructor or
 * updateAdapter. destroy clears the model, callback and array, after which pending image loads
 * find no array and do nothing.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import com.sap.cloud.mobile.fiori.`object`.CollectionView
import com.sap.cloud.mobile.fiori.`object`.CollectionViewItem
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.ImageCollectionCellData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.models.ImageCollectionModel
import com.sap.mdk.client.ui.styling.StylingHelper

open class ImageCollectionSectionAdapter(model: ImageCollectionModel) :
    CollectionView.CollectionViewAdapter() {

    var _model: ImageCollectionModel? = model
    /**
     * Captured from the model at construction. Item presses go through it, and they stop reaching
     * anything once destroy clears it.
     */
    var _callback: ISectionCallback? = model.callback
    private var _itemCount = model.maxItemCount()
    /**
     * One slot per item position, filled in onBindViewHolder and read back by position when an
     * image load completes.
     */
    private var _imageCellList: Array<CollectionViewItem?>? = arrayOfNulls<CollectionViewItem>(_itemCount)
    /**
     * Shared by all items. It holds the last non-empty Image style seen in any bind and is read
     * when an image load finishes.
     */
    var _detailImageStyle = ""

    /**
     * Replaces the array with one of the new size, which drops every stored view. The model
     * reference itself is not replaced.
     */
    fun updateAdapter(model: ImageCollectionModel) {
        _imageCellList = arrayOfNulls<CollectionViewItem>(model.maxItemCount())
        _itemCount = model.maxItemCount()
    }

    override fun getItemCount(): Int {
        return _itemCount
    }

    /**
     * Changes only the reported count; the view array keeps its current size.
     */
    fun setItemCount(itemCount: Int) {
        _itemCount = itemCount
    }

    protected open fun createCellDataForPosition(position: Int): IData? {
        return ImageCollectionCellData(_model?.getItem(position))
    }

    override fun onBindViewHolder(holder: CollectionViewItemHolder, position: Int) {
        val cellData = createCellDataForPosition(position)
        // Any other data type leaves the holder untouched.
        if (cellData !is ImageCollectionCellData) return

        val collectionViewItem = holder.collectionViewItem
        // Reads the holder's position at click time rather than the bound position, so the press
        // reports where the item is now.
        collectionViewItem.setOnClickListener { view -> _callback?.onPress(holder.bindingAdapterPosition, view) }

        var detailImageColor: Int? = null
        // Placeholder until the async load succeeds. It also replaces any image left on a reused
        // view.
        collectionViewItem.setDetailImage(R.drawable.invalid_image)
        // Outline shape 1 for circular images, 0 otherwise.
        collectionViewItem.setImageOutlineShape(if (cellData.imageIsCircular()) 1 else 0)
        collectionViewItem.setHeadline(cellData.title())
        collectionViewItem.setSubheadline(cellData.subtitle())
        collectionViewItem.setAttribute(cellData.attribute())
        val styleMap = cellData.styles()
        if (styleMap != null) {
            // optString returns an empty string for a missing key, and ifEmpty turns that into
            // null, so the field is skipped. Each color, size or font part is applied only when it
            // resolves.
            styleMap.optString("Title").ifEmpty { null }?.let { titleStyle ->
                StylingHelper.getColorFromStyle(titleStyle)?.let { collectionViewItem.setHeadlineColor(it) }
                StylingHelper.getFontSizeFromStyle(titleStyle)?.let { fontSize ->
                    StylingHelper.pxFromDp(fontSize)?.let { collectionViewItem.setHeadlineSize(it) }
                }
                StylingHelper.getFontStyle(titleStyle)?.let { collectionViewItem.setHeadlineFont(Typeface.defaultFromStyle(it)) }
            }
            styleMap.optString("Subtitle").ifEmpty { null }?.let { subtitleStyle ->
                StylingHelper.getColorFromStyle(subtitleStyle)?.let { collectionViewItem.setSubheadlineColor(it) }
                StylingHelper.getFontSizeFromStyle(subtitleStyle)?.let { fontSize ->
                    StylingHelper.pxFromDp(fontSize)?.let { collectionViewItem.setSubheadlineSize(it) }
                }
                StylingHelper.getFontStyle(subtitleStyle)?.let { collectionViewItem.setSubheadlineFont(Typeface.defaultFromStyle(it)) }
            }
            styleMap.optString("Attribute").ifEmpty { null }?.let { attributeStyle ->
                StylingHelper.getColorFromStyle(attributeStyle)?.let { collectionViewItem.setDescriptionColor(it) }
                StylingHelper.getFontSizeFromStyle(attributeStyle)?.let { fontSize ->
                    StylingHelper.pxFromDp(fontSize)?.let { collectionViewItem.setDescriptionSize(it) }
                }
                StylingHelper.getFontStyle(attributeStyle)?.let { collectionViewItem.setDescriptionFont(Typeface.defaultFromStyle(it)) }
            }
            // The Image style is not applied here. It is kept for the load callback, and its
            // color, if any, becomes the tint.
            styleMap.optString("Image").ifEmpty { null }?.let { imageStyle ->
                _detailImageStyle = imageStyle
                detailImageColor = StylingHelper.getColorFromStyle(imageStyle)
            }
        }
        // Stored before the load starts so the completion callback can find this view by position.
        _imageCellList?.run {set(position, collectionViewItem)}
        if (cellData.hasDetailImage()) {
            // Without an Image color, the tint falls back to the headline paint's current color.
            var tintColor = detailImageColor
            if (tintColor == null) {
                tintColor = collectionViewItem.headlinePaint.color
            }
            val context = collectionViewItem.context
            val bdOption =
                object : ImageResponseHandlerImpl() {
                    override fun onSuccess(bitmapDrawable: BitmapDrawable?, vararg cbParams: String?) {
                        if (bitmapDrawable?.bitmap == null) return
                        // The position is read when the load finishes. A value of -1 (no position)
                        // or a position past the array end skips the update, which covers an item
                        // removed or an array resized in the meantime.
                        val currentPosition = holder.bindingAdapterPosition
                        _imageCellList?.run {
                            val cell = if (currentPosition > -1 && this.size > currentPosition) {
                                this
                            } else null
                            cell?.run {
                                // Updates whichever view is stored at the current slot, which may
                                // not be the view bound when the load began.
                                this[currentPosition]?.run {
                                    this.setPreserveDetailImageSpacing(true)
                                    this.setDetailImage(bitmapDrawable)

                                    this.detailImageView?.let {
                                        ImageUtil.updateImageViewScaleTypeAndStyle(it, cellData.detailImage(), _detailImageStyle)
                                    }
                                }
                            }
                        }
                    }
                }
            ImageUtil.getImageDrawableAsynch(cellData.detailImage(), context, true, tintColor, bdOption)
        }
    }

    fun destroy() {
        _model = null
        _callback = null
        _imageCellList = null
    }
}
