/*
 * Models boolean search expressions over words, and renders and tokenizes them. Operator nodes
 * report a NOT, AND or OR code and hold an operand list. or and and fold an operand that already
 * has the same operator into one flat node, and not cancels a double negation. toString1 and
 * urlString1 walk the tree recursively, writing lower-case keywords with spaces for display, or
 * upper-case keywords joined by %20 for a URL. with builds a node from an operator code after
 * checking its operand count, and wordsInText splits free text into word tokens.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UnicodeClass;

public abstract class SearchExpression {

    public static final int OPERATOR_NOT = 1;
    public static final int OPERATOR_AND = 2;
    public static final int OPERATOR_OR = 3;

    public abstract int getOperator();

    public abstract SearchExpressionList getOperands();

    public boolean isWord() {
        return false;
    }

    public boolean isPhrase() {
        return false;
    }

    public boolean isTerm() {
        return false;
    }

    public StringList getWords() {
        return StringList.empty;
    }

    public boolean matches(StringList words) {
        return matchesWithOptions(words,SearchOptions.none);
    }

    public abstract boolean matchesWithOptions(StringList words, SearchOptions options);

    /**
     * If this is already an OR, other is appended to a fresh copy of its operands. Otherwise, if
     * other is an OR, this is put in front of other's operands. Otherwise a new two-operand OR is
     * made. Only one side is flattened: (a or b).or(c or d) gives three operands, the last being c
     * or d.
     */
    public SearchExpression or(SearchExpression other) {
        if (getOperator() == OPERATOR_OR) {
            SearchExpressionList operands = new SearchExpressionList(getOperands().length());
            operands.addAll(getOperands());
            operands.add(other);
            return new SearchOr(operands);
        } else if (other.getOperator() == OPERATOR_OR) {
            SearchExpressionList operands = new SearchExpressionList(other.getOperands().length());
            operands.add(this);
            operands.addAll(other.getOperands());
            return new SearchOr(operands);
        } else
        return new SearchOr(new SearchExpressionList().addThis(this).addThis(other));
    }

    /**
     * Mirrors or for AND: a.and(b and c) gives one AND over a, b and c.
     */
    public SearchExpression and(SearchExpression other) {
        if (getOperator() == OPERATOR_AND) {
            SearchExpressionList operands = new SearchExpressionList(getOperands().length());
            operands.addAll(getOperands());
            operands.add(other);
            return new SearchAnd(operands);
        } else if (other.getOperator() == OPERATOR_AND) {
            SearchExpressionList operands = new SearchExpressionList(other.getOperands().length());
            operands.add(this);
            operands.addAll(other.getOperands());
            return new SearchAnd(operands);
        } else
        return new SearchAnd(new SearchExpressionList().addThis(this).addThis(other));
    }

    public SearchExpression not() {
        if (getOperator() == OPERATOR_NOT)  {
            // Double negation collapses: not(not x) returns x itself.
            return getOperands().single();
        }
        else return new SearchNot(this);
    }

    @Override
    public abstract String toString();

    public abstract String urlString();

    /**
     * True for ASCII control characters and space, and for any char that UnicodeClass.isZ accepts.
     */
    static private boolean spaceOrSeparator(char c) {
        return ((c) <= 0x20 || UnicodeClass.isZ(c));
    }

    /**
     * necessary is true at the top and after "not (". When recursing, it is whether every operand
     * of the child reports isTerm().
     */
    String toString1(boolean necessary) {
        String result;
        if (isTerm()) {
            result = toString();
        } else {
            int op = getOperator();
            SearchExpressionList operands = getOperands();
            if (op == OPERATOR_NOT) {
                SearchExpression operand = operands.single();
                // A one-word term needs no parentheses after not; anything else is wrapped, as in
                // "not (a or b)".
                if (operand.isTerm() && operand.getWords().length() == 1) {
                    result = CharBuffer.join2("not ",operand.toString());
                } else {
                    result = CharBuffer.join3("not (", operand.toString1(true), ")");
                }
            } else {
                StringList terms = new StringList();
                String separator = (op == OPERATOR_AND) ? "and" : "or";
                boolean isAnd = (op == OPERATOR_AND);
                // once an operand needs an explicit separator, all following ones get it too
                boolean suppress = (isAnd && necessary);
                int n = operands.length();
                for(int i=0; i<n; ++i) {
                    SearchExpression operand = operands.get(i);
                    // Example: a top-level AND of terms a and b prints "a b". An AND of a and an
                    // OR of b and c prints "a and (b or c)", because the OR operand ends
                    // suppression. An OR always writes its separator.
                    suppress = (suppress && operand.isTerm() && operand.getOperator() != OPERATOR_NOT);
                    if (terms.isNotEmpty() && (!suppress)) terms.add(separator);
                    String s = operand.toString1(List_allMatch_data_SearchExpressionList.call(operand.getOperands(), o -> o.isTerm()));
                    // Only an OR inside an AND is parenthesized; an AND inside an OR, or the same
                    // operator nested, is not.
                    if (isAnd && operand.getOperator() == OPERATOR_OR) {
                        s = CharBuffer.join3("(", s, ")");
                    }
                    terms.add(s);
                }
                result = terms.join(" ");
            }
        }
        return result;
    }

    /**
     * Mirrors toString1 for URLs, using upper-case NOT, AND and OR and %20 for each space, as in
     * "a%20AND%20(b%20OR%20c)".
     */
    String urlString1(boolean necessary) {
        String result;
        if (isTerm()) {
            result = urlString();
        } else {
            int op = getOperator();
            SearchExpressionList operands = getOperands();
            if (op == OPERATOR_NOT) {
                SearchExpression operand = operands.single();
                if (operand.isTerm() && operand.getWords().length() == 1) {
                    result = CharBuffer.join2("NOT%20",operand.urlString());
                } else {
                    result = CharBuffer.join3("NOT%20(",operand.urlString1(true),")");
                }
            } else {
                StringList terms = new StringList();
                String separator = (op == OPERATOR_AND) ? "AND" : "OR";
                boolean isAnd = (op == OPERATOR_AND);
                // once an operand needs an explicit separator, all following ones get it too
                boolean suppress = (isAnd && necessary);
                int n = operands.length();
                for(int i=0; i<n; ++i) {
                    SearchExpression operand = operands.get(i);
                    suppress = (suppress && operand.isTerm() && operand.getOperator() != OPERATOR_NOT);
                    if (terms.isNotEmpty() && (!suppress)) terms.add(separator);
                    String s = operand.urlString1(List_allMatch_data_SearchExpressionList.call(operand.getOperands(), o -> o.isTerm()));
                    if (isAnd && operand.getOperator() == OPERATOR_OR) {
                        s = CharBuffer.join3("(", s, ")");
                    }
                    terms.add(s);
                }
                result = terms.join("%20");
            }
        }
        return result;
    }

    /**
     * Checks arity before building: NOT takes exactly one operand, while AND and OR take at least
     * two.
     */
    public static SearchExpression with(int op, SearchExpressionList args) {
        SearchExpression result;
        int n = args.length();
        switch(op) {
            case OPERATOR_NOT:
                Assert.isTrue((n == 1),
                        CharBuffer.join2(CharBuffer.join2("NOT operator expects a single operand (found "
                                ,IntFunction.toString(n)),")."));
                result = new SearchNot(args.single());
                break;
            case OPERATOR_AND:
                Assert.isTrue((n >= 2),
                        CharBuffer.join2(CharBuffer.join2("AND operator expects at least two operands (found "
                                ,IntFunction.toString(n)),")."));
                // Copied because the SearchAnd constructor makes the list it gets immutable, so
                // args stays editable for the caller; the same holds for OR below.
                result = new SearchAnd(args.copy());
                break;
            case OPERATOR_OR:
                Assert.isTrue((n >= 2),
                        CharBuffer.join2(CharBuffer.join2("OR operator expects at least two operands (found "
                                ,IntFunction.toString(n)),")."));
                result = new SearchOr(args.copy());
                break;
            default:
                com.sap.cloud.mobile.odata.core.Assert.error(CharBuffer.join2(CharBuffer.join2("Operator code ", IntFunction.toString(op)), " is invalid. Valid operators: NOT, AND, OR."));
                // Ends this path, so result is assigned on every path that reaches the return.
                throw new UndefinedException();
        }
        return result;
    }

    /**
     * Double quotes and separators split words. Letters, digits, inner dots and * _ - ' stay
     * inside words. Any other ASCII character becomes its own token.
     */
    public static StringList wordsInText(String source) {
        StringList result;
        final int len = source.length();
        // Empty text yields the shared empty list without scanning.
        if (len == 0) {
            result = StringList.empty;
        } else {
            CharBuffer buf = new CharBuffer(len);
            for(int i=0; i<len; ++i) {
                char c = source.charAt(i);
                if (c == '"' || spaceOrSeparator(c)) {
                    buf.add(' ');
                } else if(c<0x7F) {
                    if (CharFunction.isDigit(c) || (c>='a' && c<='z') || (c>='A' && c<='Z')) {
                        buf.add(c);
                    } else  if (c == '.' && (i+1) < len && !spaceOrSeparator(source.charAt(i+1))) {
                        buf.add(c);
                    } else if (c == '*' || c == '_' || c == '-' || c == '\'') {
                        buf.add(c);
                    } else {
                        buf.add(' ');
                        buf.add(c);
                        buf.add(' ');
                    }
                } else {
                    buf.add(c);
                }
            }
            // Dropping empty strings absorbs runs of consecutive spaces.
            result = StringList.split(buf.toString(),(" ")).trimAll().dropEmpty();
        }
        return result;
    }

}
