/*
 * Wraps a plain name as a data value of type QueryDataType.SYMBOLIC_NAME; of() creates one and
 * toString() returns the name unchanged.
 */
package com.sap.cloud.mobile.odata;

public class SymbolicName extends DataValue {
	@Override
	public DataType getDataType() {
		return QueryDataType.SYMBOLIC_NAME;
	}
	public String getName() {
		return _name;
	}
	public static SymbolicName of(String name) {
		return _new1(name);
	}
	@Override
	public String toString() {
		return this.getName();
	}
	private String _name = "";
	private static SymbolicName _new1(String v1) {
		SymbolicName _temp1 = new SymbolicName();
		_temp1._name = v1;
		return _temp1;
	}
}
