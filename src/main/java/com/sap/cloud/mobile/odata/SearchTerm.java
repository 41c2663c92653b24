/*
 * Models a search term as either plain words or a quoted phrase, built from user text and matched
 * case-insensitively against a word list. word and prefix split text with wordsInText, and a
 * leading double quote makes the term a phrase. A non-phrase term with several words also stores,
 * in _expr, a combined expression of one-word terms built by andExpression, and matchesWithOptions
 * hands matching over to it. Phrase terms instead need their words to appear consecutively in the
 * input. In each pattern a trailing star turns exact word equality into a prefix test, and prefix
 * adds those stars according to its skip argument.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.StringFunction;

public class SearchTerm extends SearchExpression {
    /**
     * Phrase-flagged term with no words; matchesWithOptions treats it as matching any input, and
     * word and prefix return it when the text yields no words.
     */
    public static final SearchTerm empty = create(true, StringList.empty, null);

    private SearchExpression _expr;
    private StringList _words;
    private boolean _phrase = false;

    private SearchTerm() {
    }

    private static SearchTerm create(boolean phrase, StringList words, SearchExpression expr) {
        SearchTerm term = new SearchTerm();
        term._phrase = phrase;
        term._words = words;
        term._expr = expr;
        return term;
    }

    /**
     * Strips all trailing stars before appending exactly one, so "ab**" and "ab" both become
     * "ab*".
     */
    private static String addStarSuffix(String word) {
        while (StringFunction.endsWith(word, "*"))
            word = StringFunction.removeSuffix(word, "*");
        return CharBuffer.join2(word, "*");
    }

    /**
     * Two or more words give a combined expression with one single-word term per word, in order,
     * which matchesWithOptions evaluates in place of the words; one word gives null so the term is
     * matched directly.
     */
    private static SearchExpression andExpression(StringList words) {
        if (words.length() > 1)
            return SearchExpression.with(2, List_mapTo_data_StringList_SearchExpressionList.call(words, word -> createWords(new StringList().addThis(word))));
        else
            return null;
    }

    public SearchExpressionList getOperands() {
        return SearchExpressionList.empty;
    }

    public StringList getWords() {
        return get_words();
    }

    public boolean isEmpty() {
        return getWords().isEmpty();
    }

    public boolean isPhrase() {
        return _phrase;
    }

    public boolean isWord() {
        return !_phrase;
    }

    public boolean isTerm() {
        return true;
    }

    /**
     * Upper-cases each character pair, so case is ignored, and only the first l characters are
     * compared. Example: pattern "ab*" against "ABC" checks 2 characters and succeeds, "ab"
     * against "abc" fails on length, and a lone "*" matches every word.
     */
    private boolean matchIgnoreCase(String word, String pattern) {
        final int wordLen = word.length();
        final int patternLen = pattern.length();
        final int l;
        if (StringFunction.endsWith(pattern, "*")) {
            l = patternLen - 1; // Length of pattern without star
            if (wordLen < l)
                return false;
        } else {
            l = wordLen;
            if (wordLen != patternLen)
                return false;
        }
        // Return false if pattern is empty.
        if (patternLen == 0)
            return false;
        for (int i = 0; i < l; i++) {
            final char wc = word.charAt(i);
            final char pc = pattern.charAt(i);
            if (CharFunction.toUpperCase(wc) != CharFunction.toUpperCase(pc))
                return false;
        }
        return true;
    }

    @Override
    public boolean matchesWithOptions(StringList words, SearchOptions opts) {
        // Options are not evaluated here.
        Ignore.valueOf_any(opts);

        StringList searchWords = getWords();
        if (searchWords.isEmpty())
            return true;
        if (isWord()) {
            // Multi-word non-phrase terms defer to the per-word expression built by andExpression.
            if (_expr != null)
                return _expr.matchesWithOptions(words, opts);
            String w = searchWords.single();
            return List_anyMatch_data_StringList.call(words, word -> matchIgnoreCase(word, w));
        } else {
            final int len = words.length();
            final int k = searchWords.length();
            // Slides a window of k search words over the input, with n start positions; 5 input
            // words and a 2-word phrase give starts 0 to 3. An input shorter than the phrase makes
            // n zero or negative, so the method returns false.
            for (int i = 0, n = len - (k - 1); i < n; i++) {
                int m = 0;
                for (int j = 0; j < k; j++) {
                    String w = searchWords.get(j);
                    if (matchIgnoreCase(words.get(i + j), w))
                        m++;
                    else
                        break;
                }
                if (m == k)
                    return true;
            }
            return false;
        }
    }

    public static SearchTerm phrase(StringList words) {
        // Trims each word and drops blank ones before freezing the list, so an all-blank phrase
        // ends with no words and matches everything.
        StringList wor = words.trimAll().dropEmpty();
        wor.makeImmutable();
        return createPhrase(true, wor);
    }

    public static SearchTerm prefix(String text) {
        return prefix(text, 0);
    }

    public static SearchTerm prefix(String text, int skip) {
        // Stars typed by the user only separate words here; stars are re-added below according to
        // skip.
        String input = StringFunction.replaceAll(text, "*", " ");
        input = StringFunction.trim(input);
        boolean phrase = StringFunction.startsWith(input, "\"");
        StringList baseWords = wordsInText(input);
        final int m = baseWords.length();
        if (m == 0)
            return SearchTerm.empty;
        final StringList words = new StringList(m);
        // Positive skip stars the first skip words, negative skip the last -skip words, zero all words.
        final int j = skip < 0 ? m + skip : 0;
        final int k = skip > 0 ? skip - 1 : m - 1;
        for (int i = 0; i < m; i++) {
            String word = baseWords.get(i);
            if (i >= j && i <= k)
                word = addStarSuffix(word);
            words.add(word);
        }
        words.makeImmutable();
        if (phrase)
            return create(true, words, null);
        else {
            return create(false, words, andExpression(words));
        }
    }

    public static SearchTerm word(String text) {
        String input = StringFunction.trim(text);
        boolean phrase = StringFunction.startsWith(input, "\"");
        StringList words = wordsInText(input);
        if (words.isEmpty())
            return SearchTerm.empty;
        words.makeImmutable();
        return create(phrase, words, phrase ? null : andExpression(words));
    }

    private final void set_words(StringList words) {
        _words = words;
    }

    public String toString() {
        String text = get_words().join(" ");
        if (!isWord())
            return CharBuffer.join2(
                CharBuffer.join2(CharFunction.toString('\"'), text),
                CharFunction.toString('\"')
            );
        else
            return text;
    }

    public String urlString() {
        String text = StringFunction.percentEncode(get_words().join(" "));
        if (!isWord())
            return CharBuffer.join3("%22", text, "%22");
        else
            return text;
    }

    /**
     * Leaves _phrase false, so the one-word terms made by andExpression match as plain words.
     */
    private static SearchTerm createWords(StringList list) {
        SearchTerm expr = new SearchTerm();
        expr.set_words(list);
        return expr;
    }

    private static SearchTerm createPhrase(boolean phrase, StringList list) {
        SearchTerm expr = new SearchTerm();
        expr._phrase = phrase;
        expr.set_words(list);
        return expr;
    }

    public int getOperator() {
        return 0;
    }

    private final StringList get_words() {
        return CheckProperty.isDefined(this, "_words", _words);
    }
}
