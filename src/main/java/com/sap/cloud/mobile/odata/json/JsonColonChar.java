/*
 * Represents the ":" JSON token as a singleton: the private constructor leaves TOKEN as the only
 * instance, and toString gives ":".
 */
package com.sap.cloud.mobile.odata.json;

@SuppressWarnings({"CaughtExceptionImmediatelyRethrown", "StaticInitializerReferencesSubClass", "RethrowCaughtException"})
class JsonColonChar extends JsonToken {
	private JsonColonChar() {
	}

	@Override
	public String toString() {
		return ":";
	}

	@Override
	public int getType() {
		return 4;
	}

	public static final JsonToken TOKEN = new JsonColonChar();
}
