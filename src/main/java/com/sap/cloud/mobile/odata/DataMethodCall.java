/*
 * Represents a call of a DataMethod with a list of actual parameters, as a DataValue. apply is the
 * checked factory: it matches actual to formal parameters by name and type before building the
 * call. create is the unchecked builder used by apply and copyMutable. getMethod and getParameters
 * throw until set.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * Common data method call.
 **/
public class DataMethodCall extends DataValue {

/**
 * Uses the unchecked create with a copyMutable of the parameter list and the same DataMethod
 * object, so the copy is not checked again.
 */
@Override
public DataValue copyMutable() { return DataMethodCall.create(getMethod(), Any_as_data_ParameterList.cast(getParameters().copyMutable())); }
@Override
public DataType getDataType() { return QueryDataType.DATA_METHOD_CALL; }
public final DataMethod getMethod() { return CheckProperty.isDefined(this, "method",method_); }
public final ParameterList getParameters() { return CheckProperty.isDefined(this, "parameters",parameters_); }
public final void setMethod(DataMethod newValue) { this.method_ = newValue; }
public final void setParameters(ParameterList newValue) { this.parameters_ = newValue; }
@Override
public String toString() {
AnyMap m = new AnyMap(); m.set("@type", StringValue.of("DataMethodCall")); m.set("method", getMethod()); m.set("parameters", getParameters());
return m.toString();
}

/**
 * Both fields stay null until set, and their getters throw while they are null.
 */
private DataMethod method_;
private ParameterList parameters_;
/**
 * Does no validation; callers outside the class get a call only through apply.
 */
private static DataMethodCall create(DataMethod method, ParameterList parameters) { Object result;
{ DataMethodCall mc = new DataMethodCall();  mc.setMethod(method);   mc.setParameters(parameters); result = mc; }
return (DataMethodCall)result;
}
/**
 * Checks that the actual parameters match the method's formal parameters by count, name and type,
 * then creates the call.
 **/
public static DataMethodCall apply(DataMethod method, ParameterList parameters) { Object result;
{ int formalCount = method.getParameters().length();   int actualCount = parameters.length(); if (!(actualCount == formalCount)) throw UsageException.withMessage(CharBuffer.join2(CharBuffer.join3(CharBuffer.join4("Incorrect parameter count for method '", method.getName(), "': # formal parameters = ", IntFunction.toString(formalCount)), ", # actual parameters = ", IntFunction.toString(actualCount)), ".")); for (int i = 0; i < formalCount; ++i) {   Parameter formalParam = method.getParameters().get(i);   Parameter actualParam = null; for (int j = 0; j < actualCount; ++j) {   Parameter actualParamValue = parameters.get(j); if (StringOperator.equal(actualParamValue.getName(), formalParam.getName())) {   actualParam = actualParamValue;     break; } }  if (actualParam == null) throw UndefinedException.withMessage(CharBuffer.join3("Missing value for parameter '", formalParam.getName(), "'.")); DataType formalType = formalParam.getType();   DataType actualType = actualParam.getValue() == null ? formalParam.getType() : NullableObject.getValue(actualParam.getValue()).getDataType(); if (!(actualType == formalType)) throw CastException.withMessage(CharBuffer.join9("Incorrect parameter type for method '", method.getName(), "' parameter '", formalParam.getName(), "': formal type = ", formalType.getName(), ", actual type = ", actualType.getName(), ".")); }     result = DataMethodCall.create(method, parameters); }
// Reached only when the counts match and each formal parameter found an actual of the same name,
// in any order, whose value's type is the same DataType object as the formal type. A null value is
// taken to have the formal type, so nulls always pass. Example: formal (a:T) with actual [b]
// throws UndefinedException for 'a'; with actual [a] holding a U value it throws CastException.
return (DataMethodCall)result;
}

}
