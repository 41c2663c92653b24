/*
 * Shows one image inside a section, built from an ImageSectionModel. `initialize` casts the model,
 * creates the header and footer helpers, finds the `image_section` container and calls
 * `configureImageSection`; `redraw` simply runs that build again. Each build configures the header
 * and footer, then styles, aligns and pads the container. It creates a new ImageView with its
 * scale type, size and background taken from the model, and starts an asynchronous image load that
 * sets the drawable on success. Finally it replaces the container's children with that view.
 * `destroy` nulls the shared fields and detaches the click listener from the last ImageView.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ImageSectionModel
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.Locale

import org.json.JSONObject

class ImageSection:LinearLayout, ISectionView {
    /**
     * Holds the ImageView made by the most recent build so `destroy` can detach its listener; each
     * call to `configureImageSection` overwrites it.
     */
    private var _imageView:ImageView? = null
    var _clickListener:OnClickListener? = null
    @JvmField var _imageSection:LinearLayout? = null
    @JvmField var _model:ImageSectionModel? = null
    var _header:SectionHeader? = null
    var _footer:SectionFooter? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Header and footer are always configured, but all image work is skipped when `_model` or
     * `_imageSection` is null, so `initialize` must set both before calling this.
     */
    fun configureImageSection() {
        configureHeaderAndFooter()
        val model = _model
        if (model != null) {
            val width = model.width()
            val height = model.height()
            val paddingTop = model.paddingTop()
            val paddingBottom = model.paddingBottom()
            val paddingLeft = model.paddingLeft()
            val paddingRight = model.paddingRight()
            var backgroundColor = model.backgroundColor()
            val imageBackgroundColor = model.imageBackgroundColor()

            val imageSection = _imageSection
            if (imageSection != null) {
                imageSection.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                imageSection.orientation = VERTICAL
                if (backgroundColor != null) {
                    // An empty string counts as no style: "" becomes null and falls to the
                    // transparent branch, the same as a null color.
                    backgroundColor = if (backgroundColor.isNotEmpty()) backgroundColor else null
                    if (backgroundColor != null) {
                        StylingHelper.applyStyle(imageSection, backgroundColor)
                    }
                    if (backgroundColor == null) {
                        imageSection.setBackgroundColor(Color.TRANSPARENT)
                    }
                }else {
                    imageSection.setBackgroundColor(Color.TRANSPARENT)
                }

                val alignment = model.alignment()
                // Matching ignores case: "Left" gives START and "RIGHT" gives END, while any other
                // value, including "", centers the content.
                imageSection.gravity = when(alignment.lowercase(Locale.getDefault())) {
                    "left" -> Gravity.START
                    "right" -> Gravity.END
                    else -> Gravity.CENTER
                }

                imageSection.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom)

                // A new ImageView is created on every call; the earlier one is dropped from the
                // container by `removeAllViews` below.
                val imageView = ImageView(context)
                _imageView = imageView

                // Names must match exactly, including case, so "center" or "" both fall through to
                // FIT_CENTER.
                val scaleType = when(model.scaleType()) {
                    "Center" -> ImageView.ScaleType.CENTER
                    "CenterInside" -> ImageView.ScaleType.CENTER_INSIDE
                    "FitEnd" -> ImageView.ScaleType.FIT_END
                    "FitStart" -> ImageView.ScaleType.FIT_START
                    "Matrix" -> ImageView.ScaleType.MATRIX
                    "ScaleAspectFill" -> ImageView.ScaleType.CENTER_CROP
                    "ScaleToFill" -> ImageView.ScaleType.FIT_XY
                    else -> ImageView.ScaleType.FIT_CENTER
                }
                imageView.scaleType = scaleType

                //Set imageview's height and width if height/width is greater than 0
                if (width > 0 || height > 0) {
                    // For example, width 0 and height 120 give MATCH_PARENT by 120, and width 80
                    // with height 0 gives 80 by WRAP_CONTENT; when neither is above 0, no params
                    // are set here and `addView` supplies defaults.
                    val viewWidth: Int = if (width > 0) width else LayoutParams.MATCH_PARENT
                    val viewHeight: Int = if (height > 0) height else LayoutParams.WRAP_CONTENT
                    imageView.layoutParams = LayoutParams(viewWidth, viewHeight)
                }
                // With no fixed height the view may resize to the image's aspect ratio; CENTER and
                // MATRIX scale types are excluded from this.
                if (height == 0 && (scaleType != ImageView.ScaleType.CENTER && scaleType != ImageView.ScaleType.MATRIX)) {
                    imageView.adjustViewBounds = true
                }
                if (imageBackgroundColor != null) {
                    val style: String? = if(imageBackgroundColor.isNotEmpty()) imageBackgroundColor else null
                    if (style != null) {
                        StylingHelper.applyStyle(imageView, style)
                    }
                }
                val imageStyle = model.imageStyle()
                if (model.image().isNotEmpty()) {
                    // The image string is passed on only when no scale type was given and the
                    // image style yields a font size; otherwise "" is passed along with the style.
                    if (model.scaleType().isEmpty() && StylingHelper.getFontSizeFromStyle(imageStyle) != null) {
                        ImageUtil.updateImageViewScaleTypeAndStyle(imageView, model.image(), imageStyle)
                    }else {
                        ImageUtil.updateImageViewScaleTypeAndStyle(imageView, "", imageStyle)
                    }
                    // The drawable arrives after this method returns, and the callback sets it on
                    // this call's imageView, even if a later redraw has already replaced that
                    // view.
                    ImageUtil.getImageDrawableAsynch(model.image(), context, true, null, object : ImageResponseHandlerImpl() {
                        override fun onSuccess(bitmap: BitmapDrawable?, vararg cbParams: String?) {
                            imageView.setImageDrawable(bitmap)
                        }
                    })
                }
                // Clearing first keeps exactly one image view in the container no matter how often
                // this runs.
                imageSection.removeAllViews()
                imageSection.addView(imageView)

                if (model.onPress().isNotEmpty()) {
                    // After the clear and the single `addView`, this index is 0; it is captured
                    // and passed to the model callback on every press.
                    val sectionIndex = imageSection.indexOfChild(imageView)
                    _clickListener = OnClickListener { view ->
                        model.callback?.onPress(sectionIndex, view)
                    }
                    imageView.setOnClickListener(_clickListener)
                }

            }
        }
    }

    protected fun configureHeaderAndFooter(){
        configureHeader()
        configureFooter()
    }

    protected fun configureFooter(){
         _footer?.configureFooter(this,_model?.footerModel())
    }

    protected fun configureHeader(){
        _header?.configureHeader(this,_model?.headerModel())
    }

    override fun hideLazyLoadingIndicator() {
        // not support
    }

    override fun refreshIndicators() {
        // not support
    }

    override fun reloadData(itemCount: Int) {
        // not support
    }

    override fun reloadRow(index: Int) {
        // not support
    }

    override fun setIndicatorState(data: JSONObject?) {
        // not support
    }

    override fun setSelectionMode(mode: String?) {
        // not support
    }

    override fun updateLayoutForConfigChange() {
        // not support
    }

    override fun updateProgressBar() {
        // not support
    }

    override fun updateRow(index: Int, data: JSONObject?) {
        // not support
    }

    override fun hideSeparator() {
        this.findViewById<View>(R.id.separator).visibility = GONE
    }

    override fun initialize(model: BaseModel) {
        // A model of another type leaves `_model` null, so the build below only configures the
        // header and footer, each with a null model.
        _model = model as? ImageSectionModel
        _model?.setView(this)
        _header = SectionHeader()
        _footer = SectionFooter()
        // Must be found before `configureImageSection`, which skips all image work when this is
        // null.
        _imageSection = findViewById(R.id.image_section)
        configureImageSection()
    }

    override fun redraw(data: JSONObject?) {
        configureImageSection()
    }

    /**
     * Detaching the listener releases the lambda, which holds the model whose callback it invokes.
     */
    override fun destroy() {
        _model = null
        _header = null
        _footer = null
        _imageView?.setOnClickListener(null)
        _imageView = null
        _clickListener = null
        _imageSection = null
    }

}
