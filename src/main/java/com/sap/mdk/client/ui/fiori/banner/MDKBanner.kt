/*
 * A Banner subclass that also carries a completion flag, a banner type and an action callback. Its
 * first three constructors apply the MDKBanner style as the default style resource. The fourth
 * passes the caller's style attribute and resource through unchanged.
 */
package com.sap.mdk.client.ui.fiori.banner

import android.content.Context
import android.util.AttributeSet

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.banner.Banner

class MDKBanner : Banner {
    var isCompletionBanner: Boolean = false
    var type: BannerType = BannerType.STANDARD
    var actionCallback: IBannerCallback? = null

    /**
     * With no style attribute given, the Fiori bannerStyle attribute is used.
     */
    constructor(context: Context) : super(context, null, R.attr.bannerStyle, com.sap.mdk.client.ui.R.style.MDKBanner) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.bannerStyle, com.sap.mdk.client.ui.R.style.MDKBanner) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, com.sap.mdk.client.ui.R.style.MDKBanner) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}
}
