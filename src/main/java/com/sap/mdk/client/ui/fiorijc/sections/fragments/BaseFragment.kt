package com.sap.mdk.client.ui.fiorijc.sections.fragments

import android.content.Context

import androidx.compose.ui.unit.Dp
import androidx.fragment.app.Fragment

import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType

open class BaseFragment : Fragment {
    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    // Width breakpoints in dp: below 600 small, below 840 medium, otherwise large.
    open fun getScreenType(context: Context): ScreenType {
        val displayMetrics = context.resources.displayMetrics
        // Pixels are converted to dp by dividing by density. For example, 1080 px at density 2.625
        // gives about 411 dp, which is SMALL.
        val screenWidthInDp = Dp(displayMetrics.widthPixels / displayMetrics.density).value
        return when {
            screenWidthInDp < 600f -> ScreenType.SMALL
            screenWidthInDp >= 600f && screenWidthInDp < 840f -> ScreenType.MEDIUM
            screenWidthInDp >= 840f -> ScreenType.LARGE
            else -> ScreenType.SMALL
        }
    }
}
