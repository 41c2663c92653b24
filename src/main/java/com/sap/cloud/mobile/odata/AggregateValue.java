/*
 * Holds the list of aggregate expressions for a TransformValue. The constructor is private, so
 * each instance comes from the static factories, and each of those ends in _new. count and create
 * each wrap one AggregateExpression in a new list.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;

public class AggregateValue extends TransformValue {
    private AggregateExpressionList aggregateExpressionList_;

    private AggregateValue() {
    }

    @Override
    public DataValue copyMutable() {
        // Asks the expression list for a mutable copy, casts it back to AggregateExpressionList
        // and wraps it in a new AggregateValue.
        return _new(Any_as_data_AggregateExpressionList.cast(this.getAggregateExpressionList().copyMutable()));
    }

    public static AggregateValue count(String name) {
        AggregateExpressionList expressionList = new AggregateExpressionList();
        AggregateExpression expression = AggregateExpression.count(name);
        expressionList.add(expression);
        return createWithExpressionList(expressionList);
    }

    public static AggregateValue create(DataValue value, AggregateMethod aggregateMethod, String name) {
        AggregateExpressionList expressionList = new AggregateExpressionList();
        AggregateExpression expression = AggregateExpression.create(value, aggregateMethod, name);
        expressionList.add(expression);
        return createWithExpressionList(expressionList);
    }

    public static AggregateValue createWithExpressionList(AggregateExpressionList expressionList) {
        // Stores the given list itself rather than a copy, so later changes to expressionList show
        // through getAggregateExpressionList.
        return _new(expressionList);
    }

    public final AggregateExpressionList getAggregateExpressionList() {
        return CheckProperty.isDefined(this, "aggregateExpressionList", this.aggregateExpressionList_);
    }

    private static AggregateValue _new(AggregateExpressionList aggregateExpressionList) {
        AggregateValue result = new AggregateValue();
        result.aggregateExpressionList_ = aggregateExpressionList;
        return result;
    }
}
