/*
 * Shared base for the NOT, AND and OR nodes: it stores their operand list and renders them through
 * the parent's recursive helpers.
 */
package com.sap.cloud.mobile.odata;

abstract class SearchCondition extends SearchExpression {

    private SearchExpressionList _operands_ = SearchExpressionList.empty;

    final SearchExpressionList get_operands() {
        return _operands_;
    }

    final void set_operands(SearchExpressionList operands) {
        _operands_ = operands;
    }

    @Override
    public SearchExpressionList getOperands() {
        return get_operands();
    }

    @Override
    public String toString() {
        // Passing true lets an AND whose leading operands are all terms join them with spaces
        // alone.
        return toString1(true);
    }

    @Override
    public String urlString() {
        return urlString1(true);
    }
}
