package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.mdtext.MarkdownData

/**
 * Card Description component data.
 * Parameter description:
 * @param value: Value of the description as string.
 * @param numOfLines: The number of lines to show (default to 2).
 * @param markdownData: An object of MarkdownData to provide Markdown-specific parameters.
 */
data class MobileCardDescription (
    val value: String,
    val numOfLines: Int = 2,
    val markdownData: MarkdownData = MarkdownData()
)
