/*
 * Defines the DataType constants for query expression node kinds, each registered with a
 * one-character code and a display name.
 */
package com.sap.cloud.mobile.odata;

abstract class QueryDataType {
    static public final DataType DATA_METHOD_CALL = DataType.newType('E', "DataMethodCall");
    static public final DataType QUERY_ALIAS = DataType.newType('A', "QueryAlias");
    static public final DataType QUERY_FILTER = DataType.newType('B', "QueryFilter");
    static public final DataType QUERY_FUNCTION_CALL = DataType.newType('C', "QueryFunctionCall");
    static public final DataType QUERY_OPERATOR_CALL = DataType.newType('D', "QueryOperatorCall");
    static public final DataType SYMBOLIC_NAME = DataType.newType('H', "SymbolicName");

}
