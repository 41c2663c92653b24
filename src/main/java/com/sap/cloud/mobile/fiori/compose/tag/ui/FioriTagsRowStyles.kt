package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * A set of style properties will be used by a [FioriTagsRow].
 *
 * @see [FioriTagsRowDefaults]
 */
interface FioriTagsRowStyles {
    /**
     * Represents the horizontal spacing between tags
     */
    @Composable
    fun horizontalSpacing(): State<Dp>

    /**
     * Represents the vertical spacing between tags
     */
    @Composable
    fun verticalSpacing(): State<Dp>

    /**
     * Represents the height of a [FioriTag]
     */
    @Composable
    fun tagHeight(): State<Dp>

    /**
     * Represents the horizontal padding of the tag's text, which applied to trailing icon also.
     */
    @Composable
    fun tagTextHorizontalPadding(): State<Dp>

    /**
     * Enables the basic TalkBack feature, `true` by default
     */
    @Composable
    fun talkBackEnable(): State<Boolean>
}
