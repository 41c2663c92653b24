package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 * A query operator has a code, a name, a method name, an arity (the number of operands it takes) and a priority. The
 * static methods of this class build query values and query filters that call a query operator.
 *
 * @see QueryFilter
 * @see QueryValue
 */
public class QueryOperator {
	private int code_ = 0;
	private String name_ = "";
	private String method_ = "";
	private int arity_ = 0;
	private int priority_ = 0;
	/**
	 * Highest code in QueryOperatorCode (HAS_FLAGS is 21). A new operator code above this is
	 * rejected by forCode and never gets a slot in the table, so raise this value together with
	 * the new code.
	 */
	private static final int MAX_CODE = 21;
	/**
	 * Code-indexed table with MAX_CODE + 1 slots, so 22 slots for codes 1 to 21; slot 0 stays
	 * null. Static fields initialize in textual order, so this must stay above operatorMap, whose
	 * initializer fills it.
	 */
	private static QueryOperatorList myList = new QueryOperatorList(MAX_CODE + 1);
	/**
	 * Data query operators by name.
	 */
	public static final QueryOperatorMap operatorMap = initMap(myList);
	/**
	 * Data query operators by code.
	 */
	private static QueryOperatorList operatorList = initList(myList, operatorMap);

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.ADD</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 */
	public static QueryValue add(DataValue left, DataValue right) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.ADD), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to create a data filter with the operator <code>QueryOperatorCode.ALL</code>.
	 *
	 * @param value the data value subject to the test
	 * @param path the data path for the test
	 * @param filter the filter for the test
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter all(DataValue value, DataPath path, QueryFilter filter) {
		// Arity 3: the operands are the value, then the path, then the filter, each carried as a
		// data value in that order.
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.ALL), new DataValueList()
			.addThis(value)
			.addThis(Any_as_data_DataValue.cast(path))
			.addThis(Any_as_data_DataValue.cast(filter))));
	}

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.AND</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter and(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.AND), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to create a data filter with the operator <code>QueryOperatorCode.ANY</code>.
	 *
	 * @param value the data value subject to the test
	 * @param path the data path for the test
	 * @param filter the filter for the test
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter any(DataValue value, DataPath path, QueryFilter filter) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.ANY), new DataValueList()
			.addThis(value)
			.addThis(Any_as_data_DataValue.cast(path))
			.addThis(Any_as_data_DataValue.cast(filter))));
	}

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.DIVIDE</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 */
	public static QueryValue divide(DataValue left, DataValue right) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.DIVIDE), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.DIVIDE_BY</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 */
	public static QueryValue divideBy(DataValue left, DataValue right) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.DIVIDE_BY), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to compare two data values using the operator
	 * <code>QueryOperatorCode.EQUAL</code>.
	 *
	 * @param left the data value to compare with <code>right</code>, may be <code>null</code>
	 * @param right the data value to compare with <code>left</code>, may be <code>null</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter equal(DataValue left, DataValue right) {
		// Only equal and notEqual pass their operands through addNullable; every other builder
		// here uses addThis. The call still holds exactly two entries, matching arity 2.
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.EQUAL), new DataValueList()
			.addNullable(left)
			.addNullable(right)));
	}

	/**
	 * Gets a data query operator using its code.
	 *
	 * @param code the operator code
	 *
	 * @return the operator
	 * @see QueryOperatorCode
	 */
	public static QueryOperator forCode(int code) {
		// Single lookup point for every builder method, so an unregistered code fails here with
		// UndefinedException before any call is built.
		QueryOperator operator;
		// The range check runs before indexing, so the table never sees a negative or too-large
		// index. Code 0 falls outside the range, and an in-range slot left null is also reported
		// as unknown.
		if (code >= 1 && code <= MAX_CODE) {
			operator = operatorList.get(code);
		} else {
			operator = null;
		}
		if (operator == null) {
			throw UndefinedException.withMessage(CharBuffer.join2("Unknown query operator code: ", IntFunction.toString(code)));
		}
		return operator;
	}

	/**
	 * Gets a data query operator using its name.
	 *
	 * @param name the operator name
	 *
	 * @return the operator
	 */
	public static QueryOperator forName(String name) {
		QueryOperatorMap map = operatorMap;
		// The map holds each name exactly as registered and in all-lower and all-upper case. A
		// mixed-case spelling such as "Eq" misses here and is retried in lower case.
		QueryOperator operator = map.get(name);
		if (operator == null) {
			operator = map.get(StringFunction.toLowerCase(name));
		}
		if (operator == null) {
			// Unknown names raise DataQueryException, while unknown codes in forCode raise
			// UndefinedException.
			throw DataQueryException.withMessage(CharBuffer.join2("Unknown query operator name: ", name));
		}
		return operator;
	}

	/**
	 * Get the arity.
	 *
	 * @return the arity
	 */
	public final int getArity() {
		return arity_;
	}

	/**
	 * Get the code.
	 *
	 * @return the code
	 */
	public final int getCode() {
		return code_;
	}

	/**
	 * Get the method name.
	 *
	 * @return the method name
	 */
	public final String getMethod() {
		return method_;
	}

	/**
	 * Get the name.
	 *
	 * @return the name
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * Get the priority.
	 *
	 * @return the priority
	 */
	public final int getPriority() {
		return priority_;
	}

	/**
	 * A method to compare two data values using the operator
	 * <code>QueryOperatorCode.GREATER_EQUAL</code>.
	 *
	 * @param left the data value to compare with <code>right</code>
	 * @param right the data value to compare with <code>left</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter greaterEqual(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.GREATER_EQUAL), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to compare two data values using the operator
	 * <code>QueryOperatorCode.GREATER_THAN</code>.
	 *
	 * @param left the data value to compare with <code>right</code>
	 * @param right the data value to compare with <code>left</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter greaterThan(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.GREATER_THAN), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to test a data value with the operator <code>QueryOperatorCode.HAS_FLAGS</code>.
	 *
	 * @param value the data value
	 * @param flags the enum value holding the flags for the test
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter hasFlags(DataValue value, EnumValue flags) {
		// The flags enum value becomes the second operand of the arity-2 HAS_FLAGS call.
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.HAS_FLAGS), new DataValueList()
			.addThis(value)
			.addThis(Any_as_data_DataValue.cast(flags))));
	}

	/**
	 * A method to test a data value with the operator <code>QueryOperatorCode.IN_LIST</code>.
	 *
	 * @param value the data value
	 * @param list the list of data values for the test
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter inList(DataValue value, DataValue list) {
		// The list is passed as one data value, so the call has two operands no matter how many
		// entries the list holds.
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.IN_LIST), new DataValueList()
			.addThis(value)
			.addThis(list)));
	}

	private static QueryOperatorList initList(QueryOperatorList list, QueryOperatorMap map) {
		Ignore.valueOf_any(map);
		return list;
	}

	private static QueryOperatorMap initMap(QueryOperatorList myList) {
		// Pads the list with MAX_CODE + 1 nulls so that set can write each operator straight to
		// the slot at its code index. The duplicate check in set also relies on each slot starting
		// as null.
		for (int code = 0; code <= MAX_CODE; code += 1) {
			myList.getUntypedList().add(null);
		}
		// Arity here must match the number of operands the builder methods pass, or
		// QueryOperatorCall throws when the call is built. Operators sharing a priority number
		// form one group, for example mul, div, divby and mod at 4.
		QueryOperatorMap myMap_ = new QueryOperatorMap();
		// Each operator: code, name, method name (defaults to the name), arity, priority.
		set(myList, myMap_, QueryOperatorCode.ANY, "any", null, 3, 1);
		set(myList, myMap_, QueryOperatorCode.ALL, "all", null, 3, 1);
		set(myList, myMap_, QueryOperatorCode.HAS_FLAGS, "has", null, 2, 2);
		set(myList, myMap_, QueryOperatorCode.IN_LIST, "in", "inList", 2, 2);
		set(myList, myMap_, QueryOperatorCode.IS_VALUE, "is", null, 2, 2);
		set(myList, myMap_, QueryOperatorCode.NEGATE, "-", "negate", 1, 3);
		set(myList, myMap_, QueryOperatorCode.NOT, "not", null, 1, 3);
		set(myList, myMap_, QueryOperatorCode.MULTIPLY, "mul", "multiply", 2, 4);
		set(myList, myMap_, QueryOperatorCode.DIVIDE, "div", "divide", 2, 4);
		set(myList, myMap_, QueryOperatorCode.DIVIDE_BY, "divby", "divideBy", 2, 4);
		set(myList, myMap_, QueryOperatorCode.MODULO, "mod", "modulo", 2, 4);
		set(myList, myMap_, QueryOperatorCode.ADD, "add", null, 2, 5);
		set(myList, myMap_, QueryOperatorCode.SUBTRACT, "sub", "subtract", 2, 5);
		set(myList, myMap_, QueryOperatorCode.LESS_THAN, "lt", "lessThan", 2, 6);
		set(myList, myMap_, QueryOperatorCode.LESS_EQUAL, "le", "lessEqual", 2, 6);
		set(myList, myMap_, QueryOperatorCode.GREATER_THAN, "gt", "greaterThan", 2, 6);
		set(myList, myMap_, QueryOperatorCode.GREATER_EQUAL, "ge", "greaterEqual", 2, 6);
		set(myList, myMap_, QueryOperatorCode.EQUAL, "eq", "equal", 2, 7);
		set(myList, myMap_, QueryOperatorCode.NOT_EQUAL, "ne", "notEqual", 2, 7);
		set(myList, myMap_, QueryOperatorCode.AND, "and", null, 2, 8);
		set(myList, myMap_, QueryOperatorCode.OR, "or", null, 2, 9);
		// Checks that every code from 1 to MAX_CODE received an operator, so a constant added to
		// QueryOperatorCode without a set line below fails during class initialization.
		for (int code = 1; code <= MAX_CODE; code += 1) {
			if (myList.getUntypedList().get(code) == null) {
				Assert.error(CharBuffer.join2("code = ", IntFunction.toString(code)));
			}
		}
		return myMap_;
	}

	/**
	 * A method to test a data value with the operator <code>QueryOperatorCode.IS_VALUE</code>.
	 *
	 * @param value the data value
	 * @param member the name of the member
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter isMember(DataValue value, String member) {
		// Shares the IS_VALUE code with isValue. The member name is wrapped as a SymbolicName so
		// it can travel as the second operand.
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.IS_VALUE), new DataValueList()
			.addThis(value)
			.addThis(SymbolicName.of(member))));
	}

	/**
	 * A method to test a data value with the operator <code>QueryOperatorCode.IS_VALUE</code>.
	 *
	 * @param value the data value
	 * @param other the data value to test <code>value</code> against
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter isValue(DataValue value, DataValue other) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.IS_VALUE), new DataValueList()
			.addThis(value)
			.addThis(other)));
	}

	/**
	 * A method to compare two data values using the operator
	 * <code>QueryOperatorCode.LESS_EQUAL</code>.
	 *
	 * @param left the data value to compare with <code>right</code>
	 * @param right the data value to compare with <code>left</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter lessEqual(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.LESS_EQUAL), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to compare two data values using the operator
	 * <code>QueryOperatorCode.LESS_THAN</code>.
	 *
	 * @param left the data value to compare with <code>right</code>
	 * @param right the data value to compare with <code>left</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter lessThan(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.LESS_THAN), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.MODULO</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 */
	public static QueryValue modulo(DataValue left, DataValue right) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.MODULO), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.MULTIPLY</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 */
	public static QueryValue multiply(DataValue left, DataValue right) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.MULTIPLY), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * A method to negate a data value using the operator <code>QueryOperatorCode.NEGATE</code>.
	 *
	 * @param value the data value to negate
	 *
	 * @return the negation
	 */
	public static QueryValue negate(DataValue value) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.NEGATE), new DataValueList()
			.addThis(value)));
	}

	/**
	 * A method to create a data filter with the operator <code>QueryOperatorCode.NOT</code>.
	 *
	 * @param value the data value on which to invert the test
	 *
	 * @return the data filter
	 * @see QueryFilter
	 */
	public static QueryFilter not(DataValue value) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.NOT), new DataValueList()
			.addThis(value)));
	}

	/**
	 * A method to compare two data values using the operator
	 * <code>QueryOperatorCode.NOT_EQUAL</code>.
	 *
	 * @param left the data value to compare with <code>right</code>, may be <code>null</code>
	 * @param right the data value to compare with <code>left</code>, may be <code>null</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter notEqual(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.NOT_EQUAL), new DataValueList()
			.addNullable(left)
			.addNullable(right)));
	}

	/**
	 * A method to combine two data values using the operator <code>QueryOperatorCode.OR</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 * @see QueryFilter
	 */
	public static QueryFilter or(DataValue left, DataValue right) {
		return QueryFilter.from(new QueryOperatorCall(forCode(QueryOperatorCode.OR), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * Registers one operator both in the map, under its name, and in the list, under its code.
	 */
	private static void set(QueryOperatorList list, QueryOperatorMap map, int code, String name, String method, int arity, int priority) {
		// A null method falls back to the name; for example "any" gets the method name "any",
		// while "in" keeps "inList".
		QueryOperator operator = QueryOperator.create(code, StringDefault.ifNull(method, name), arity, priority, name);
		map.set(name, operator);
		// Lower- and upper-case keys let forName accept "EQ" or "eq" for "eq". For symbol names
		// such as "-", all three keys are the same entry.
		map.set(StringFunction.toLowerCase(name), operator);
		map.set(StringFunction.toUpperCase(name), operator);
		// Each code may be registered only once; registering the same code twice trips this
		// assertion instead of silently replacing the first operator.
		Assert.isTrue(list.getUntypedList().get(code) == null, "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/query/QueryOperator.xs:366:9");
		list.set(code, operator);
	}

	/**
	 * A method to combine two data values using the operator
	 * <code>QueryOperatorCode.SUBTRACT</code>.
	 *
	 * @param left the data value to combine with <code>right</code>
	 * @param right the data value to combine with <code>left</code>
	 *
	 * @return the combination
	 */
	public static QueryValue subtract(DataValue left, DataValue right) {
		return QueryValue.wrap(new QueryOperatorCall(forCode(QueryOperatorCode.SUBTRACT), new DataValueList()
			.addThis(left)
			.addThis(right)));
	}

	/**
	 * Get the string representation of the query operator.
	 *
	 * @return the string representation
	 */
	@Override
	public String toString() {
		return CharBuffer.join3("operator '", getName(), "'");
	}

	/**
	 * Creates a query operator with the given properties.
	 *
	 * @param code the operator code
	 * @param method the operator method
	 * @param arity the operator arity
	 * @param priority the operator priority
	 * @param name the operator name
	 */
	private static QueryOperator create(int code, String method, int arity, int priority, String name) {
		// Only set calls this, so every operator instance comes from the static table and one
		// instance is shared per code.
		QueryOperator operator = new QueryOperator();
		operator.code_ = code;
		operator.method_ = method;
		operator.arity_ = arity;
		operator.priority_ = priority;
		operator.name_ = name;
		return operator;
	}
}
