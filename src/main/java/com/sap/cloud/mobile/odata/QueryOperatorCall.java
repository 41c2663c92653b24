package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * A query operator call identifies the query operator and provides the arguments for an operation.
 *
 * @see QueryFilter
 * @see QueryValue
 */
public class QueryOperatorCall extends DataValue {
	private DataValueList callArguments_;
	private QueryOperator queryOperator_;

	/**
	 * Create a QueryOperatorCall.
	 *
	 * @param operator the operator
	 * @param arguments the operands for the operator; their count must equal the operator's arity
	 * @see QueryOperator
	 */
	public QueryOperatorCall(QueryOperator operator, DataValueList arguments) {
		// Both fields are stored before the arity check so the error message can name the
		// operator. The operator must be non-null, because its arity is read on the next line.
		setQueryOperator(operator);
		setCallArguments(arguments);
		int arity = operator.getArity();
		int length = arguments.length();
		// Rejects any operand count that differs from the arity; for example, two arguments for
		// "not", whose arity is 1, throw UsageException.
		if (length != arity) {
			throw UsageException.withMessage(CharBuffer.join2(CharBuffer.join3(CharBuffer.join3(CharBuffer.join2("Bad argument count (", IntFunction.toString(length)), ") for ", ObjectFunction.toString(getQueryOperator())), " (expected ", IntFunction.toString(arity)), ")"));
		}
	}

	/**
	 * Make a mutable copy of this query operator call.
	 *
	 * @return the copy
	 */
	@Override
	public DataValue copyMutable() {
		// Copies only the argument list; the operator instance is shared with the original. The
		// copy goes through the constructor again, so the arity check repeats.
		return new QueryOperatorCall(getQueryOperator(), Any_as_data_DataValueList.cast(getCallArguments().copyMutable()));
	}

	/**
	 * Get the call arguments.  Note: this property is required.
	 *
	 * @return the call arguments
	 * @see #setCallArguments
	 */
	public final DataValueList getCallArguments() {
		return CheckProperty.isDefined(this, "callArguments", callArguments_);
	}

	/**
	 * Get the data type.
	 *
	 * @return the data type
	 * @see QueryDataType
	 */
	/* property override */
	@Override
	public DataType getDataType() {
		return QueryDataType.QUERY_OPERATOR_CALL;
	}

	/**
	 * Get the query operator. Note: this property is required.
	 *
	 * @return the query operator
	 * @see #setQueryOperator
	 */
	public final QueryOperator getQueryOperator() {
		return CheckProperty.isDefined(this, "queryOperator", queryOperator_);
	}

	/**
	 * Set the call arguments.  Note: this property is required.
	 *
	 * @param callArguments the call arguments
	 * @see #getCallArguments
	 */
	public final void setCallArguments(DataValueList callArguments) {
		callArguments_ = callArguments;
	}

	/**
	 * Set the query operator. Note: this property is required.
	 *
	 * @param queryOperator the query operator
	 * @see #getQueryOperator
	 */
	public final void setQueryOperator(QueryOperator queryOperator) {
		queryOperator_ = queryOperator;
	}

	/**
	 * Get the JSON serialization of a query operator call.
	 *
	 * @return the JSON serialization
	 */
	@Override
	public String toString() {
		// Emits the operator by name, not by code, followed by the arguments' own string form.
		return CharBuffer.join2(CharBuffer.join4("{\"@type\":\"QueryOperatorCall\",\"queryOperator\":\"", getQueryOperator().getName(), "\",\"callArguments\":", ObjectFunction.toString(getCallArguments())), "}");
	}
}
