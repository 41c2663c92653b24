package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * A set of text appearance properties will be used by a [FioriTagsRow].
 *
 * @see [FioriTagsRowDefaults]
 */
interface FioriTagsRowTextStyles {
    /**
     * represents the text style of the tag's content
     */
    @Composable
    fun tagTextStyle(): State<TextStyle>
}
