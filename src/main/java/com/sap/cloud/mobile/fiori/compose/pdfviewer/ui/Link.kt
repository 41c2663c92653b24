/*
 * Pairs a link's bounding rectangle with its target: a page index for an internal destination or a
 * URL for a hyperlink, chosen by the secondary constructor used.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.RectF
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser

class Link private constructor(val bound: RectF) {
    /**
     * Each public constructor assigns this, and the primary constructor is private, so every
     * instance has a type.
     */
    lateinit var type: Type
        private set
    var url: String? = null
        private set
    var index: Int? = null
        private set

    constructor (bound: RectF, internalLink: PBoxParser.LocalDestination) : this(bound) {
        type = Type.INTERNAL_LINK
        index = internalLink.page
    }

    constructor(bound: RectF, hyperlink: PBoxParser.Hyperlink) : this(bound) {
        type = Type.EXTERNAL_LINK
        url = hyperlink.url
    }

    enum class Type {
        INTERNAL_LINK, EXTERNAL_LINK
    }
}
