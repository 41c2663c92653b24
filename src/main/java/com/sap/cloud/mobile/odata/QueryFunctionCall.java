/*
 * Represents one function-call node in a query expression: the function, its argument list, and an
 * optional evaluator for functions that QueryEvaluator does not handle itself. The function and
 * argument getters go through CheckProperty.isDefined, which checks each field by its property
 * name.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFunction;

/**
 * A call of a query function with its arguments.
 */
public class QueryFunctionCall extends DataValue {
    /**
     * Evaluates calls of functions that QueryEvaluator does not handle itself.
     */
    public interface Evaluator {
        /**
         * Receives the call node and the structure currently being evaluated, and returns the
         * result value.
         */
        DataValue evaluate(QueryFunctionCall call, StructureBase context);
    }

    private QueryFunction queryFunction_;
    private DataValueList callArguments_;
    private Evaluator callEvaluator_;

    public QueryFunctionCall(QueryFunction function, DataValueList arguments) {
        queryFunction_ = function;
        callArguments_ = arguments;
    }

    @Override
    public DataValue copyMutable() {
        // The argument list is deep-copied through copyMutable. The QueryFunction and the
        // evaluator are passed on as the same references.
        QueryFunctionCall copy = new QueryFunctionCall(getQueryFunction(), Any_as_data_DataValueList.cast(getCallArguments().copyMutable()));
        copy.callEvaluator_ = callEvaluator_;
        return copy;
    }

    public final DataValueList getCallArguments() {
        return CheckProperty.isDefined(this, "callArguments", callArguments_);
    }

    /**
     * Returns the evaluator for this call, or null.
     */
    public final Evaluator getCallEvaluator() {
        return callEvaluator_;
    }

    public final void setCallEvaluator(Evaluator value) {
        callEvaluator_ = value;
    }

    @Override
    public DataType getDataType() {
        return QueryDataType.QUERY_FUNCTION_CALL;
    }

    public final QueryFunction getQueryFunction() {
        return CheckProperty.isDefined(this, "queryFunction", queryFunction_);
    }

    @Override
    public String toString() {
        // Produces JSON-like text, for example
        // {"@type":"QueryFunctionCall","queryFunction":"tolower","callArguments":[...]}, using the
        // URL name.
        return CharBuffer.join2(CharBuffer.join4("{\"@type\":\"QueryFunctionCall\",\"queryFunction\":\"", getQueryFunction().getName(), "\",\"callArguments\":", ObjectFunction.toString(getCallArguments())), "}");
    }
}
