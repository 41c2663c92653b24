/*
 * Disjunction node: it matches a word list when at least one operand matches it with the same
 * options.
 */
package com.sap.cloud.mobile.odata;

class SearchOr extends SearchCondition {

    public SearchOr(SearchExpressionList operands) {
        // Makes the caller's list immutable and keeps that same list.
        operands.makeImmutable();
        set_operands(operands);
    }

    @Override
    public boolean matchesWithOptions(StringList words, SearchOptions options) {
        return List_anyMatch_data_SearchExpressionList.call(get_operands(), s -> s.matchesWithOptions(words, options));
    }

    @Override
    public int getOperator() {
        return OPERATOR_OR;
    }
}
