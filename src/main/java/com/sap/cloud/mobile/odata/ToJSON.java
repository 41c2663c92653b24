package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Base64Binary;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.util.List;

/**
 * Invokes the operation encoding a data value into JSON format.
 * <p>
 * When asserting without error, this invocation produces a string in
 * JSON format as defined by ECMA-404.
 */
public abstract class ToJSON {
	/**
	 * Returns the string describing the entity list in the JSON format.
	 *
	 * The function assumes the items are entities of the same structured type
	 * and encodes the list with a "results" fragment.
	 *
	 * @param value The list to encode.
	 *
	 * @return the JSON representation.
	 */
	public static <E extends EntityValue> String entityList(List<E> value) {
		return entityList(value, 0);
	}

	/**
	 * Returns the string describing the entity list in the JSON format.
	 *
	 * The function assumes the items are entities of the same structured type
	 * and encodes the list with a "results" fragment.
	 *
	 * @param value The list to encode.
	 * @param options The encoding options.
	 *
	 * @return the JSON representation.
	 */
	public static <E extends EntityValue> String entityList(List<E> value, int options) {
		// The item type is taken from the first element, so the whole list is treated as that one
		// entity type. An empty list has no element to read a type from and encodes the shared
		// EntityValueList.empty instead.
		EntityValueList temp = EntityValueList.empty;
		if (value.size() != 0) {
			temp = new EntityValueList().withItemType(value.get(0).getDataType());
			for (E entry : value) {
				temp.add(entry);
			}
		}
		return entityList(temp, options);
	}

	/**
	 * Returns the string describing the complex list in the JSON format.
	 *
	 * The items should be instances of an complex type and are encoded
	 * without a "results" fragment.
	 *
	 * @param value The list to encode.
	 */
	public static <C extends ComplexValue> String complexList(List<C> value) {
		return complexList(value, 0);
	}

	/**
	 * Returns the string describing the complex list in the JSON format.
	 *
	 * The items should be instances of an complex type and are encoded
	 * without a "results" fragment.
	 *
	 * @param value The list to encode.
	 * @param options The encoding options.
	 */
	public static <C extends ComplexValue> String complexList(List<C> value, int options) {
		// The item type comes from the first element. An empty input falls back to
		// ComplexValueList.empty.
		ComplexValueList temp = ComplexValueList.empty;
		if (value.size() != 0) {
			temp = new ComplexValueList().withItemType(value.get(0).getDataType());
			for (C item : value) {
				temp.add(item);
			}
		}
		return complexList(temp, options);
	}

	/**
	 * Returns the string describing the entity in the JSON format.
	 *
	 * @param value The entity to encode.
	 *
	 * @return the JSON representation.
	 */
	public static String entity(EntityValue value) {
		return entity(value, 0);
	}

	/**
	 * Returns the string describing the entity in the JSON format.
	 *
	 * @param value The entity to encode.
	 * @param options The encoding options.
	 *
	 * @return the JSON representation.
	 */
	public static String entity(EntityValue value, int options) {
		// A new DataContext is built per call, so options never carry over between encodings.
		Object json = JsonValue.fromEntityValue(value, dataContext(options));
		return NullableObject.toString(json);
	}

	/**
	 * Returns the list of entities in the JSON format.
	 *
	 * The function assumes a single entity type and encodes the list with a "results" fragment.
	 *
	 * @param value The list to encode.
	 *
	 * @return the JSON representation.
	 */
	public static String entityList(EntityValueList value) {
		return entityList(value, 0);
	}

	/**
	 * Returns the list of entities in the JSON format.
	 *
	 * The function assumes a single entity type and encodes the list with a "results" fragment.
	 *
	 * @param value The list to encode.
	 * @param options The encoding options.
	 *
	 * @return the JSON representation.
	 */
	public static String entityList(EntityValueList value, int options) {
		Object json = JsonValue.fromEntityList(value, dataContext(options));
		return ObjectFunction.toString(json);
	}

	/**
	 * Returns the entity key in the JSON format.
	 *
	 * @param value The entity to extract key from.
	 *
	 * @return the JSON representation.
	 */
	public static String entityKey(EntityValue value) {
		return entityKey(value, 0);
	}

	/**
	 * Returns the entity key in the JSON format.
	 *
	 * @param value The entity to extract key from.
	 * @param options The encoding options.
	 *
	 * @return the JSON representation.
	 */
	public static String entityKey(EntityValue value, int options) {
		// key-only encoding flag
		options |= 1;
		Object json = JsonValue.fromEntityValue(value, dataContext(options));
		return NullableObject.toString(json);
	}

	/**
	 * Returns the complex type instance in the JSON format.
	 *
	 * @param value The complex value to encode.
	 *
	 * @return the JSON representation.
	 */
	public static String complex(ComplexValue value) {
		return complex(value, 0);
	}

	/**
	 * Returns the complex type instance in the JSON format.
	 *
	 * @param value The complex value to encode.
	 * @param options The encoding options.
	 *
	 * @return the JSON representation.
	 */
	public static String complex(ComplexValue value, int options) {
		Object json = JsonValue.fromComplexValue(value, dataContext(options));
		return NullableObject.toString(json);
	}

	/**
	 * Returns the set of instances in the complex type list in the JSON format.
	 *
	 * @param value The complex value list to encode.
	 *
	 * @return the JSON representation.
	 */
	public static String complexList(ComplexValueList value) {
		return complexList(value, 0);
	}

	/**
	 * Returns the set of instances in the complex type list in the JSON format.
	 *
	 * @param value The complex value list to encode.
	 * @param options The encoding options.
	 *
	 * @return the JSON representation.
	 */
	public static String complexList(ComplexValueList value, int options) {
		Object json = JsonValue.fromComplexList(value, dataContext(options));
		return ObjectFunction.toString(json);
	}

	/**
	 * Returns the <em>Data URI scheme</em> requesting embedded JSON data in
	 * base 64 encoding.
	 *
	 * @param value The value to encode.
	 *
	 * @return the JSON representation as an <em>application/json</em> object.
	 */
	public static String dataURI(Object value) {
		String temp = ConvertDataValue.toJSON(value);
		// The JSON text is converted to UTF-8 bytes and then to base64. For example, "{}" becomes
		// "data:application/json;base64,e30=".
		return CharBuffer.join2("data:application/json;base64,", Base64Binary.format(UTF8.toBinary(temp)));
	}

	/**
	 * Caller bits are always kept and the defaults are ORed in. For example, options 0 becomes
	 * 0x1808, 2 becomes 0x180A, and 1 stays 1.
	 */
	private static DataContext dataContext(int options) {
		DataContext context = DataContext.forConversionToString();
		// without bit 1 set, the default bind options are added
		if ((options & 1) == 0) {
			options |= 0x1808;
		}
		context.setBindOptions(options);
		return context;
	}
}
