package com.sap.cloud.mobile.odata;

/**
 * QueryOperatorCode lists the integer codes for the built in query operators.
 */
public abstract class QueryOperatorCode {
	/**
	 * ADD query operator integer code
	 */
	public static final int ADD = 11;

	/**
	 * ALL query operator integer code
	 */
	public static final int ALL = 18;

	/**
	 * AND query operator integer code
	 */
	public static final int AND = 7;

	/**
	 * ANY query operator integer code
	 */
	public static final int ANY = 17;

	/**
	 * DIVIDE query operator integer code
	 */
	public static final int DIVIDE = 14;

	/**
	 * DIVIDE_BY query operator integer code
	 */
	public static final int DIVIDE_BY = 15;

	/**
	 * EQUAL query operator integer code
	 */
	public static final int EQUAL = 1;

	/**
	 * GREATER_EQUAL query operator integer code
	 */
	public static final int GREATER_EQUAL = 4;

	/**
	 * GREATER_THAN query operator integer code
	 */
	public static final int GREATER_THAN = 3;

	/**
	 * HAS_FLAGS query operator integer code
	 */
	public static final int HAS_FLAGS = 21;

	/**
	 * IN_LIST query operator integer code
	 */
	public static final int IN_LIST = 19;

	/**
	 * IS_VALUE query operator integer code
	 */
	public static final int IS_VALUE = 20;

	/**
	 * LESS_EQUAL query operator integer code
	 */
	public static final int LESS_EQUAL = 6;

	/**
	 * LESS_THAN query operator integer code
	 */
	public static final int LESS_THAN = 5;

	/**
	 * MODULO query operator integer code
	 */
	public static final int MODULO = 16;

	/**
	 * MULTIPLY query operator integer code
	 */
	public static final int MULTIPLY = 13;

	/**
	 * NEGATE query operator integer code
	 */
	public static final int NEGATE = 10;

	/**
	 * NOT query operator integer code
	 */
	public static final int NOT = 9;

	/**
	 * NOT_EQUAL query operator integer code
	 */
	public static final int NOT_EQUAL = 2;

	/**
	 * OR query operator integer code
	 */
	public static final int OR = 8;

	/**
	 * SUBTRACT query operator integer code
	 */
	public static final int SUBTRACT = 12;

}
