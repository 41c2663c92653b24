/*
 * Renders a hint string with chosen keywords in a blue hyperlink color and all other text in
 * white. Builder grows the hint text and records keyword mappings, each a keyword, a url and a
 * start offset. Mappings come from appending keyword text at the current end, or from literal
 * searches of the text appended so far. build hands the text and mapping list to an
 * AssociatedHyperlink, whose getAnnotatedString sorts the mappings by offset and alternates white
 * gaps with blue keyword spans.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.processor

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonBaseWhite
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonBlue4

import java.util.LinkedList
import java.util.regex.Pattern

/**
 * Text in which keywords are shown in hyperlink style.
 */
class AssociatedHyperlink private constructor() {

    /**
     * Set only by Builder.build; every mapping start is an offset into this string.
     */
    private var fullString = ""
    /**
     * After build this is the builder's own list, so the sort in getAnnotatedString reorders that
     * same list.
     */
    private var keywordMappings: MutableList<KeywordMapping> = LinkedList()

    internal fun getFullString(): String{
        return fullString
    }

    internal fun getKeywordMappings():  MutableList<KeywordMapping>{
        return keywordMappings
    }

    @Composable
    fun getAnnotatedString() : AnnotatedString {
        val builder = AnnotatedString.Builder()
        val normalStyle = SpanStyle(color = sapHorizonBaseWhite)
        val hyperlinkStyle = SpanStyle(color = sapHorizonBlue4)
        var lastKeywordEnd = 0

        // Order the keywords by their position in the text.
        if (keywordMappings.size > 1) {
            // Searched mappings are added after earlier appended keywords, so insertion order need
            // not match text order.
            keywordMappings.sortBy { it.start }
        }
        for (keywordMapping in keywordMappings) {
            val start = keywordMapping.start
            val keywordEnd = start + keywordMapping.keyword.length
            // A keyword at offset 0 has no gap before it, and lastKeywordEnd is still 0 here.
            if (start == 0) {
                // nothing
            } else {
                builder.withStyle(normalStyle) {
                    append(fullString.substring(lastKeywordEnd, start))
                }
            }

            // append the keyword in hyperlink style
            builder.withStyle(hyperlinkStyle) {
                append(fullString.substring(start, keywordEnd))
            }
            lastKeywordEnd = keywordEnd
        }
        // With no keywords the whole string is one white span; otherwise only the tail after the
        // last keyword remains.
        if (keywordMappings.size == 0) {
            builder.withStyle(normalStyle) {
                append(fullString)
            }
        } else {
            builder.withStyle(normalStyle) {
                append(fullString.substring(lastKeywordEnd, fullString.length))
            }
        }
        return builder.toAnnotatedString()
    }

    class Builder {

        private var hint = ""
        /**
         * Always equals hint.length, so an appended keyword's start is its offset in hint.
         */
        private var cursor = 0
        private var keywordMappings: MutableList<KeywordMapping> = LinkedList()

        fun appendNormalString(input: String): Builder {
            hint += input
            cursor += input.length
            return this
        }

        fun appendKeyword(keyword: String, url: String): Builder {
            // After appendNormalString("Scan ") the cursor is 5, so appendKeyword("help", url)
            // records start 5, giving hint "Scan help" and cursor 9.
            val hyperlink1start = cursor
            hint += keyword
            val mapping1 = KeywordMapping(keyword, url, hyperlink1start)
            cursor += keyword.length
            keywordMappings.add(mapping1)
            return this
        }

        fun setHyperlinksForKeywords(keyword: String, url: String): Builder {
            // The keyword is matched literally, so characters such as "." have no special meaning.
            // Only text appended so far is searched, and each end is start plus keyword length,
            // not the match length.
            val pattern = Pattern.compile(keyword, Pattern.LITERAL)
            val matcher = pattern.matcher(hint)
            // Each non-overlapping literal match adds one mapping; a keyword that is never found
            // adds none.
            while (matcher.find()) {
                val mapping = KeywordMapping(keyword, url, matcher.start())
                keywordMappings.add(mapping)
            }
            return this
        }

        fun build(): AssociatedHyperlink {
            val associatedHyperlink = AssociatedHyperlink()
            associatedHyperlink.fullString = hint
            associatedHyperlink.keywordMappings = keywordMappings

            return associatedHyperlink
        }
    }
}
