// Stand-in for dev.jeziellago:compose-markdown (served only by JitPack): only the MarkdownText call the
// project makes. Parses with commonmark and renders bold, italics, code, headings, lists and links as
// an AnnotatedString; a click on a link goes to onLinkClicked. Images are not drawn.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import coil.ImageLoader
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.parser.Parser

/**
 * The imageLoader parameter is never read here, while the library uses it to fetch and draw
 * images.
 */
@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    linkColor: Color = Color.Blue,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: ((numLines: Int) -> Unit)? = null,
    imageLoader: ImageLoader? = null,
    softWrap: Boolean = true,
    onLinkClicked: ((String) -> Unit)? = null,
) {
    val text = remember(markdown, linkColor, onLinkClicked) {
        buildAnnotatedString {
            append(Parser.builder().build().parse(markdown), linkColor, onLinkClicked)
        }.let { if (it.text.endsWith("\n")) it.subSequence(0, it.text.trimEnd('\n').length) else it }
    }
    Text(
        text = text,
        modifier = modifier,
        style = style,
        maxLines = maxLines,
        softWrap = softWrap,
        onTextLayout = { onTextLayout?.invoke(it.lineCount) },
    )
}

private fun AnnotatedString.Builder.appendChildren(node: Node, linkColor: Color, onLinkClicked: ((String) -> Unit)?) {
    var child = node.firstChild
    while (child != null) {
        append(child, linkColor, onLinkClicked)
        child = child.next
    }
}

private fun AnnotatedString.Builder.append(node: Node, linkColor: Color, onLinkClicked: ((String) -> Unit)?) {
    when (node) {
        is org.commonmark.node.Text -> append(node.literal)
        is StrongEmphasis -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { appendChildren(node, linkColor, onLinkClicked) }
        is Emphasis -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { appendChildren(node, linkColor, onLinkClicked) }
        is Code -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(node.literal) }
        is SoftLineBreak -> append(" ")
        is HardLineBreak -> append("\n")
        is Link -> {
            val url = node.destination
            withLink(
                LinkAnnotation.Clickable(
                    tag = url,
                    styles = TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)),
                ) { onLinkClicked?.invoke(url) }
            ) { appendChildren(node, linkColor, onLinkClicked) }
        }
        is Heading -> {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { appendChildren(node, linkColor, onLinkClicked) }
            append("\n")
        }
        is Paragraph -> {
            appendChildren(node, linkColor, onLinkClicked)
            if (node.parent !is ListItem) append("\n")
        }
        is BulletList, is OrderedList -> appendChildren(node, linkColor, onLinkClicked)
        is ListItem -> {
            val list = node.parent
            if (list is OrderedList) {
                var index = 0
                var previous = node.previous
                while (previous != null) { index++; previous = previous.previous }
                append("${(list.markerStartNumber ?: 1) + index}. ")
            } else {
                append("• ")
            }
            appendChildren(node, linkColor, onLinkClicked)
            append("\n")
        }
        is FencedCodeBlock -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(node.literal) }
        is IndentedCodeBlock -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(node.literal) }
        else -> appendChildren(node, linkColor, onLinkClicked)
    }
}
