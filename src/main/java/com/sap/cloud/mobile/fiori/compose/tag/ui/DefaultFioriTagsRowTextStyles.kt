package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Default implementation of the [FioriTagsRowTextStyles] interface.
 */
internal class DefaultFioriTagsRowTextStyles(
    private val tagTextStyle: TextStyle
) : FioriTagsRowTextStyles {

    /**
     * The style to apply to the text for tags when displayed in a [FioriTagsRow].
     */
    @Composable
    override fun tagTextStyle() = rememberUpdatedState(tagTextStyle)
}
