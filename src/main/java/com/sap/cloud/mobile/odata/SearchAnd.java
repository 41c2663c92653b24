/*
 * Search node that matches a word list only when every operand matches it with the same options.
 */
package com.sap.cloud.mobile.odata;

class SearchAnd extends SearchCondition {

    public SearchAnd(SearchExpressionList operands) {
        // The caller's list itself is made immutable and stored, not copied.
        operands.makeImmutable();
        set_operands(operands);
    }

    @Override
    public boolean matchesWithOptions(StringList words, SearchOptions options) {
        return List_allMatch_data_SearchExpressionList.call(get_operands(), s -> s.matchesWithOptions(words, options));
    }

    @Override
    public int getOperator() {
        return OPERATOR_AND;
    }
}
