/*
 * Renders a hyperlink's annotated text as centered, clickable text inside a box, and opens a
 * mapped URL when a tap lands on a keyword. The font size lives in remembered state. Each layout
 * that reports visual overflow shrinks it, which recomposes the text and lays it out again until
 * it fits. The method is open so subclasses can supply a different tooltip.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.barcode.processor.AssociatedHyperlink
import com.sap.cloud.mobile.fiori.compose.common.FioriCustomization
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 *
 * Customize the Barcode Scanner.
 *
 */
open class FioriBarcodeScannerCustomization : FioriCustomization {

    /**
     * Create associated and clickable hyperlink.
     */
    @Composable
    open fun BoxScope.ToolTips(modifier: Modifier, hyperlink: AssociatedHyperlink) {
        // Starts at 14 sp and survives recomposition; each overflowing layout cuts it by ten
        // percent, for example 14, then 12.6, then 11.34 sp.
        val fontSize = remember { mutableStateOf(14.sp) }
        val annotatedString = hyperlink.getAnnotatedString()
        val uriHandler = LocalUriHandler.current
        ClickableText(
            text = annotatedString,
            // hidden from accessibility services
            modifier = modifier.fillMaxWidth().wrapContentHeight().clearAndSetSemantics {},
            style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2
                .copy(fontSize = fontSize.value, textAlign = TextAlign.Center),
            // scale down when exceeding bounds
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    fontSize.value = fontSize.value * 0.9f
                }
            },
            onClick = { offset ->
                hyperlink.getKeywordMappings().forEach {
                    val startOffset = it.start
                    val endOffset = it.start + it.keyword.length
                    // The offset is the tapped character index and the range is half-open, so a
                    // four-letter keyword starting at 10 matches indexes 10 to 13. Mappings with
                    // an empty url are skipped, and every overlapping match opens its URL.
                    if (offset >= startOffset && offset < endOffset && it.url != "") {
                        uriHandler.openUri(it.url)
                    }
                }
            })
    }
}
