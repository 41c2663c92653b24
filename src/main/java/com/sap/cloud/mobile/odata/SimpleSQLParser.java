package com.sap.cloud.mobile.odata;

/**
 * Splits SQL text into tokens: names, quoted names, string literals, numbers and symbols.
 */
abstract class SimpleSQLParser {
    private SimpleSQLParser() {
    }

    /**
     * Returns the tokens of `sql` without white space.
     */
    static StringList tokensWithoutSpaces(String sql) {
        StringList result = new StringList();
        int i = 0;
        int n = sql.length();
        while (i < n) {
            char c = sql.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            int start = i;
            if (c == '"' || c == '\'' || c == '`' || c == '[') {
                char close = c == '[' ? ']' : c;
                i++;
                while (i < n) {
                    if (sql.charAt(i) == close) {
                        if (close != ']' && i + 1 < n && sql.charAt(i + 1) == close) {
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    i++;
                }
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '@' || c == '#') {
                while (i < n) {
                    char d = sql.charAt(i);
                    if (Character.isLetterOrDigit(d) || d == '_' || d == '$' || d == '@' || d == '#') {
                        i++;
                    } else {
                        break;
                    }
                }
            } else if (i + 1 < n && isTwoCharSymbol(c, sql.charAt(i + 1))) {
                i += 2;
            } else {
                i++;
            }
            result.add(sql.substring(start, i));
        }
        return result;
    }

    /**
     * Returns the tokens of `sql` with a single " " token between two tokens only where one is
     * needed to keep them apart (between two word-like tokens), so that joining the result
     * with "" gives the text with minimal spacing.
     */
    static StringList tokensWithMinimalSpaces(String sql) {
        StringList tokens = tokensWithoutSpaces(sql);
        StringList result = new StringList();
        String previous = null;
        for (int i = 0, n = tokens.length(); i < n; i++) {
            String token = tokens.get(i);
            if (previous != null && isWordLike(previous) && isWordLike(token)) {
                result.add(" ");
            }
            result.add(token);
            previous = token;
        }
        return result;
    }

    private static boolean isWordLike(String token) {
        char c = token.charAt(0);
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '@' || c == '#'
            || c == '"' || c == '\'' || c == '`' || c == '[';
    }

    private static boolean isTwoCharSymbol(char a, char b) {
        return (a == '<' && (b == '=' || b == '>')) || (a == '>' && b == '=') || (a == '!' && b == '=') || (a == '|' && b == '|');
    }
}
