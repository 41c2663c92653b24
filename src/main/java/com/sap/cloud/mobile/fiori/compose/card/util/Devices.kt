package com.sap.cloud.mobile.fiori.compose.card.util

/**
 * Provides phone, tablet, desktop, landscape and foldable device
 * specifications to be used in `@Preview` annotation for generating preview sets.
 */
object Devices {
    /**
     * Sizes are in dp, and pixels follow from dpi/160. For example, PHONE's 411 dp at 420 dpi is
     * about 1079 px.
     */
    const val PHONE = "spec:shape=Normal,width=411,height=891,unit=dp,dpi=420"
    const val TABLET = "spec:shape=Normal,width=1280,height=800,unit=dp,dpi=420"
    const val DESKTOP = "spec:shape=Normal,width=1920,height=1080,unit=dp,dpi=420"
    const val LANDSCAPE = "spec:shape=Normal,width=851,height=393,unit=dp,dpi=444"
    const val FOLDABLE = "spec:shape=Normal,width=673,height=841,unit=dp,dpi=420"
}
