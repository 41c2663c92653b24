package com.sap.cloud.mobile.fiori.compose.appbar.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder

/**
 *  A class representing an image that can help to create images or icons for FOATM components.
 *  The primary way is to define you FioriIcon and then use are accepted in these FOATM components. Alterntaively you can build from a custom FioriImage.
 *  @param icon: FioriIcon
 *  @param image: FioriImage
 */
class ActionImage {
    /**
     * Each constructor sets only one of icon or image. The painter prefers icon, while the content
     * description prefers image.
     */
    internal var icon: FioriIcon? = null
    internal var image: FioriImage? = null
    /**
     * Only the shape-taking constructor changes this. Icon-based images always stay Rectangle.
     */
    internal var shape: SymbolShape = SymbolShape.Rectangle
        private set


    constructor(icon: FioriIcon) {
        this.icon = icon
    }

    /**
     * A one-argument call binds here rather than to the defaulted constructor below. Both leave
     * the shape as Rectangle.
     */
    constructor(image: FioriImage) {
        this.image = image
    }

    constructor(image: FioriImage, shape: SymbolShape = SymbolShape.Rectangle) {
        this.image = image
        this.shape = shape
    }

    /**
     * Null for image-based instances, since only icons carry a tint.
     */
    internal fun tint(): Color? {
        return icon?.tint
    }

    fun getContentDescription(): String {
        return if (image != null) image!!.contentDescription.orEmpty() else icon!!.contentDescription.orEmpty()
    }

    internal fun contentDescription(): String {
        return if (image != null) image!!.contentDescription.orEmpty() else icon!!.contentDescription.orEmpty()
    }

    @Composable
    internal fun toPainter(): Painter {
        return if (icon != null) {
            PainterBuilder.build(icon!!)
        } else {
            PainterBuilder.build(image!!)
        }
    }
}
