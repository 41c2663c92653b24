package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Default implementation of the [FioriTagsRowStyles] interface.
 */
internal class DefaultFioriTagsRowStyles(
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp,
    private val tagTextHorizontalPadding: Dp,
    private val tagHeight: Dp,
    private val talkBackEnable: Boolean
) : FioriTagsRowStyles {

    /**
     * The horizontal space between the tags in the row.
     */
    @Composable
    override fun horizontalSpacing() = rememberUpdatedState(horizontalSpacing)

    /**
     * The vertical space between the tags in the row.
     */
    @Composable
    override fun verticalSpacing() = rememberUpdatedState(verticalSpacing)

    /**
     * The amount of horizontal space between the left and right edges of the tag and its text.
     */
    @Composable
    override fun tagTextHorizontalPadding() = rememberUpdatedState(tagTextHorizontalPadding)

    /**
     * Fixed tag height for use in the row.
     */
    @Composable
    override fun tagHeight() = rememberUpdatedState(tagHeight)

    /**
     * If enabled will configure TalkBack to read the values set for this tag.
     */
    @Composable
    override fun talkBackEnable() = rememberUpdatedState(talkBackEnable)
}
