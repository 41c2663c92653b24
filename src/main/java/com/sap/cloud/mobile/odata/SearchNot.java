/*
 * Negation node: it wraps one operand in its own immutable single-element list and matches exactly
 * when that operand does not.
 */
package com.sap.cloud.mobile.odata;

class SearchNot extends SearchCondition {

    public SearchNot(SearchExpression operand) {
        // A fresh list, so nothing the caller holds is made immutable.
        SearchExpressionList operands = new SearchExpressionList().addThis(operand);
        operands.makeImmutable();
        set_operands(operands);
    }

    @Override
    public boolean matchesWithOptions(StringList words, SearchOptions options) {
        return !get_operands().single().matchesWithOptions(words, options);
    }

    @Override
    public int getOperator() {
        return OPERATOR_NOT;
    }
}
