package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * A geometry collection type.
 */
public class GeometryCollection extends GeometryValue {
	/**
	 * Casts a value of static (or dynamic) type data_GeometryValue as a value of type data_GeometryCollection? (or null).
	 */
	public static GeometryCollection castOptional(DataValue value) {
		return Any_asNullable_data_GeometryCollection.cast(value);
	}

	/**
	 * Casts a value of dynamic type data_GeometryValue as a value of type data_GeometryCollection (or exception).
	 */
	public static GeometryCollection castRequired(DataValue value) {
		return Any_as_data_GeometryCollection.cast(value);
	}

	/**
	 * Creates a mutable copy of this value.
	 */
	@Override
	public DataValue copyMutable() {
		// The copy holds the same GeometryValueList reference as this value. Adding to one list is
		// seen through the other.
		return createCopy(getSrsName(), getGeometries(), getSrsCode()); 
	}

	/**
	 * Formats WKT representation of this value without SRID.
	 */
	@Override
	public String formatWKT() {
		return formatWKT(false);
	}

	/**
	 * Formats WKT representation of this value with includeSRID.
	 */
	@Override
	public String formatWKT(boolean includeSRID) {
		// The output starts with "Collection(", not "GeometryCollection(". Each member is
		// formatted with includeSRID false and joined by commas with no spaces, so only the
		// collection can carry an SRID prefix.
		return CharBuffer.join4(
			WellKnownText.optionalSRID(getSrsCode(), includeSRID),
			"Collection(",
			List_mapTo_data_GeometryValueList_StringList.call(
				getGeometries(),
				_value -> _value.formatWKT(false)
			).join(","),
			")"
		);
	}

	/**
	 * The data type represented by this value.
	 */
	@Override
	public DataType getDataType() {
		return BasicType.GEOMETRY_COLLECTION;
	}

	public final GeometryValueList getGeometries() {
		// Read through CheckProperty.isDefined under the name "geometries", not returned straight
		// from the field.
		return CheckProperty.isDefined(this,"geometries", _geometries);
	}

	/**
	 * Parses string representation of this value.
	 */
	public static GeometryCollection parse(String wellKnownText) {
		return Any_as_data_GeometryCollection.cast(parseAny(wellKnownText, BasicType.GEOMETRY_COLLECTION));
	}

	/**
	 * Parses WKT representation of this value without SRID.
	 */
	public static GeometryCollection parseWKT(String wellKnownText) {
		return parseWKT(wellKnownText, false);
	}

	/**
	 * Parses WKT representation of this value with parseSRID.
	 */
	public static GeometryCollection parseWKT(String wellKnownText, boolean parseSRID) {
		MutableInt index = mutableIntOf(0);
		// Which keyword is expected depends on the first character of the text after the SRID.
		// "G" expects "GeometryCollection"; anything else expects "Collection".
		String afterSrid = WellKnownText.afterParsingSRID(
			wellKnownText,
			index,
			parseSRID
		);
		String kindText = WellKnownText.expectKindParens(
			afterSrid,
			StringFunction.startsWith(
				afterSrid,
				"G"
			) ? "GeometryCollection" : "Collection",
			true
		);
		StringList geometryTextList = WellKnownText.splitWithComma(kindText);
		// index was filled by afterParsingSRID during the call above, so reading it here gives the
		// parsed SRID code. This must stay after that call.
		GeometryCollection value = createParsed(new GeometryValueList(), index.getValue());
		for (int geometryTextIndex = 0, geometryTextCount = geometryTextList.length(); geometryTextIndex < geometryTextCount; geometryTextIndex++) {
			String geometryText = geometryTextList.get(geometryTextIndex);
			// Members are parsed with parseSRID false, and parseAnyWKT decides each member's
			// geometry kind from its own text.
			GeometryValue geometry = parseAnyWKT(geometryText, false);
			// Adds to the list installed by createParsed, through the getter.
			value.getGeometries().add(geometry);
		}
		return value;
	}

	public final void setGeometries(GeometryValueList geometries) {
		_geometries = geometries;
	}

	private GeometryValueList _geometries;

	/**
	 * Unlike createParsed, this also carries srsName over.
	 */
	private static GeometryCollection createCopy(String srsName, GeometryValueList geometries, int srsCode) {
		GeometryCollection geometryCollection = new GeometryCollection();
		geometryCollection.setSrsName(srsName);
		geometryCollection.setGeometries(geometries);
		geometryCollection.setSrsCode(srsCode);
		return geometryCollection;
	}

	private static MutableInt mutableIntOf(int value) {
		MutableInt geometryCollectionResult = new MutableInt();
		geometryCollectionResult.setValue(value);
		return geometryCollectionResult;
	}

	private static GeometryCollection createParsed(GeometryValueList geometries, int srsCode) {
		GeometryCollection geometryCollectionResult = new GeometryCollection();
		geometryCollectionResult.setGeometries(geometries);
		geometryCollectionResult.setSrsCode(srsCode);
		return geometryCollectionResult;
	}

}
