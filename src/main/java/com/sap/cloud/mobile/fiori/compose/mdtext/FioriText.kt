package com.sap.cloud.mobile.fiori.compose.mdtext

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

import dev.jeziellago.compose.markdowntext.MarkdownText

/**
 * A Text Composable for markdown and non-markdown text.
 *
 * @param text The text to be displayed.
 * @param modifier [Modifier] to apply to this layout node.
 * @param color [Color] to apply to the text. If [Color.Unspecified], and [style] has no color set, this will be
 *   [LocalContentColor].
 * @param fontSize The size of glyphs to use when painting the text. See [TextStyle.fontSize].
 * @param fontStyle The typeface variant to use when drawing the letters (e.g., italic). See [TextStyle.fontStyle].
 * @param fontWeight The typeface thickness to use when painting the text (e.g., [FontWeight.Bold]).
 * @param fontFamily The font family to be used when rendering the text. See [TextStyle.fontFamily].
 * @param letterSpacing The amount of space to add between each letter. See [TextStyle.letterSpacing].
 * @param textDecoration The decorations to paint on the text (e.g., an underline). See [TextStyle.textDecoration].
 * @param textAlign The alignment of the text within the lines of the paragraph. See [TextStyle.textAlign].
 * @param lineHeight Line height for the [Paragraph] in [TextUnit] unit, e.g. SP or EM. See [TextStyle.lineHeight].
 * @param overflow How visual overflow should be handled.
 * @param softWrap Whether the text should break at soft line breaks. If false, the glyphs in the text will be
 *   positioned as if there was unlimited horizontal space. If [softWrap] is false, [overflow] and TextAlign may have
 *   unexpected effects.
 * @param maxLines An optional maximum number of lines for the text to span, wrapping if necessary. If the text exceeds
 *   the given number of lines, it will be truncated according to [overflow] and [softWrap]. If it is not null, then it
 *   must be greater than zero.
 * @param minLines The minimum height in terms of minimum number of visible lines. It is required that 1 <= [minLines]
 *   <= [maxLines].
 * @param onTextLayout Callback that is executed when a new text layout is calculated. A [TextLayoutResult] object that
 *   callback provides contains paragraph information, size of the text, baselines and other details. The callback can
 *   be used to add additional decoration or functionality to the text. For example, to draw selection around the text.
 * @param style Style configuration for the text such as color, font, line height etc. See [TextStyle].
 * @param markdownData Data for parsing markdown, must be set as markdownEnabled to parse into markdown.
 */
@Composable
fun FioriText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
    fontSize: TextUnit = 16.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = FontWeight.Normal,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = 0.2.sp,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = 24.sp,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = TextStyle.Default,
    markdownData: MarkdownData = MarkdownData()
) {
    var displayText = text
    if (markdownData.markdownEnabled) {
        // A blank line (CRLF pair) separates the first block from the rest; with no such break the
        // text is used unchanged.
        val mdRow = text.split("\r\n\r\n")
        if (mdRow.size > 1) {
            // The second block's lines are first split on CRLF; if that yields a single piece, it
            // is split on LF instead.
            var secondRow = mdRow[1].split("\r\n")
            if (secondRow.isEmpty() || secondRow.size == 1) {
                secondRow = mdRow[1].split("\n")
            }
            if (secondRow.size > 1) {
                // The second line of the second block is taken as a table separator row. For
                // "|---|---|" this gives ["", "", "|"], three pieces.
                val mdTable = secondRow[1].split("|---")
                if (mdTable.isNotEmpty()) {
                    // The prefix is only added when the first block has fewer characters than
                    // there are pieces, so a longer first block is left as is.
                    if (mdRow[0].length < mdTable.size) {
                        // Prefix the text with one space per table column
                        var startSpace = ""
                        // This adds one space per piece, so "|---|---|" yields three leading
                        // spaces.
                        for (item in mdTable) {
                            startSpace += " "
                        }
                        displayText = startSpace + text
                    }
                }
            }
        }

        // Explicit parameters override the matching fields of style. overflow, minLines and
        // onTextLayout are not used in this branch; the layout callback comes from markdownData
        // instead.
        var mergedStyle = style.copy(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            lineHeight = lineHeight
        )
        // The copy only happens when textAlign is non-null, so a null argument keeps the alignment
        // already set in style.
        textAlign?.let { mergedStyle = mergedStyle.copy(textAlign = it) } // apply text alignment if specified
        // Links always take the theme color here; the color parameter only affects non-link text.
        MarkdownText(
            markdown = displayText,
            modifier = modifier,
            linkColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
            style = mergedStyle,
            maxLines = maxLines,
            onTextLayout = markdownData.onMarkdownTextLayout,
            imageLoader = markdownData.imageLoader,
            softWrap = softWrap,
            onLinkClicked = markdownData.onLinkClicked,
        )
    } else {
        // The plain path renders the original text, never the space-prefixed displayText.
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout,
            style = style
        )
    }
}
