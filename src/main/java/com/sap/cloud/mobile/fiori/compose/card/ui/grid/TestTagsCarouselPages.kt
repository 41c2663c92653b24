/*
 * Builds pager test tags, for example getPageTag(2) returns "card-carousel-2".
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

object TestTagsCarouselPages {
    private const val pager = "card-carousel"
    fun getPageTag(index: Int): String {
        return pager + '-' + index
    }
}
