package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * A geometry line string type.
 */
public class GeometryLineString extends GeometryValue {
	/**
	 * Casts a value of static (or dynamic) type data_GeometryValue as a value of type data_GeometryLineString? (or null).
	 */
	public static GeometryLineString castOptional(DataValue value) {
		return Any_asNullable_data_GeometryLineString.cast(value);
	}

	/**
	 * Casts a value of dynamic type data_GeometryValue as a value of type data_GeometryLineString (or exception).
	 */
	public static GeometryLineString castRequired(DataValue value) {
		return Any_as_data_GeometryLineString.cast(value);
	}

	/**
	 * Creates a mutable copy of this value.
	 */
	@Override
	public DataValue copyMutable() {
		// The copy holds the same LineStringCoordinates object as this value, not a duplicate.
		return createCopy(getSrsName(), getSrsCode(), getCoordinates()); 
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
		// Only the SRID prefix is added here. The type keyword and the points come from the
		// coordinates' own formatWKT.
		return CharBuffer.join2(
			WellKnownText.optionalSRID(getSrsCode(), includeSRID),
			getCoordinates().formatWKT()
		);
	}

	public final LineStringCoordinates getCoordinates() {
		return CheckProperty.isDefined(this,"coordinates", _coordinates);
	}

	/**
	 * The data type represented by this value.
	 */
	@Override
	public DataType getDataType() {
		return BasicType.GEOMETRY_LINE_STRING;
	}

	/**
	 * Parses string representation of this value.
	 */
	public static GeometryLineString parse(String wellKnownText) {
		return Any_as_data_GeometryLineString.cast(parseAny(wellKnownText, BasicType.GEOMETRY_LINE_STRING));
	}

	/**
	 * Parses WKT representation of this value without SRID.
	 */
	public static GeometryLineString parseWKT(String wellKnownText) {
		return parseWKT(wellKnownText, false);
	}

	/**
	 * Parses WKT representation of this value with parseSRID.
	 */
	public static GeometryLineString parseWKT(String wellKnownText, boolean parseSRID) {
		MutableInt index = mutableIntOf(0);
		// afterParsingSRID writes into index, so index.getValue() is read only after this call
		// returns.
		String coordinatesText = WellKnownText.afterParsingSRID(
			wellKnownText,
			index,
			parseSRID
		);
		// Whatever index holds now, starting from 0, becomes srsCode. srsName is never set when
		// parsing.
		return createParsed(index.getValue(), LineStringCoordinates.parseWKT(coordinatesText));
	}

	public final void setCoordinates(LineStringCoordinates coordinates) {
		_coordinates = coordinates;
	}

	private LineStringCoordinates _coordinates;

	/**
	 * Copies srsName, srsCode and the coordinates reference.
	 */
	private static GeometryLineString createCopy(String srsName, int srsCode, LineStringCoordinates coordinates) {
		GeometryLineString geometryLineString = new GeometryLineString();
		geometryLineString.setSrsName(srsName);
		geometryLineString.setSrsCode(srsCode);
		geometryLineString.setCoordinates(coordinates);
		return geometryLineString;
	}

	/**
	 * A MutableInt lets afterParsingSRID pass the SRID code back through its argument.
	 */
	private static MutableInt mutableIntOf(int value) {
		MutableInt geometryLineStringResult = new MutableInt();
		geometryLineStringResult.setValue(value);
		return geometryLineStringResult;
	}

	/**
	 * Only srsCode and coordinates are set, so a parsed value has no srsName.
	 */
	private static GeometryLineString createParsed(int srsCode, LineStringCoordinates coordinates) {
		GeometryLineString geometryLineStringResult = new GeometryLineString();
		geometryLineStringResult.setSrsCode(srsCode);
		geometryLineStringResult.setCoordinates(coordinates);
		return geometryLineStringResult;
	}

}
