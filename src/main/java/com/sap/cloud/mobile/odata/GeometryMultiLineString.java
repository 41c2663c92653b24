package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * A geometry multi-line string type.
 */
public class GeometryMultiLineString extends GeometryValue {
	/**
	 * Casts a value of static (or dynamic) type data_GeometryValue as a value of type data_GeometryMultiLineString? (or null).
	 */
	public static GeometryMultiLineString castOptional(DataValue value) {
		return Any_asNullable_data_GeometryMultiLineString.cast(value);
	}

	/**
	 * Casts a value of dynamic type data_GeometryValue as a value of type data_GeometryMultiLineString (or exception).
	 */
	public static GeometryMultiLineString castRequired(DataValue value) {
		return Any_as_data_GeometryMultiLineString.cast(value);
	}

	/**
	 * Creates a mutable copy of this value.
	 */
	@Override
	public DataValue copyMutable() {
		// The copy shares this value's MultiLineStringCoordinates object, so changing the
		// coordinates of one affects the other.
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
		// The SRID prefix comes first, followed by the coordinates' own WKT, which includes the
		// type keyword.
		return CharBuffer.join2(
			WellKnownText.optionalSRID(getSrsCode(), includeSRID),
			getCoordinates().formatWKT()
		);
	}

	public final MultiLineStringCoordinates getCoordinates() {
		return CheckProperty.isDefined(this,"coordinates", _coordinates);
	}

	/**
	 * The data type represented by this value.
	 */
	@Override
	public DataType getDataType() {
		return BasicType.GEOMETRY_MULTI_LINE_STRING;
	}

	/**
	 * Parses string representation of this value.
	 */
	public static GeometryMultiLineString parse(String wellKnownText) {
		return Any_as_data_GeometryMultiLineString.cast(parseAny(wellKnownText, BasicType.GEOMETRY_MULTI_LINE_STRING));
	}

	/**
	 * Parses WKT representation of this value without SRID.
	 */
	public static GeometryMultiLineString parseWKT(String wellKnownText) {
		return parseWKT(wellKnownText, false);
	}

	/**
	 * Parses WKT representation of this value with parseSRID.
	 */
	public static GeometryMultiLineString parseWKT(String wellKnownText, boolean parseSRID) {
		MutableInt index = mutableIntOf(0);
		// The index starts at 0 and is updated by afterParsingSRID. The returned text is what
		// remains for the coordinate parser.
		String coordinatesText = WellKnownText.afterParsingSRID(
			wellKnownText,
			index,
			parseSRID
		);
		// index.getValue() is evaluated before the coordinates are parsed but after the SRID step,
		// so it holds the code found there.
		return createParsed(index.getValue(), MultiLineStringCoordinates.parseWKT(coordinatesText));
	}

	public final void setCoordinates(MultiLineStringCoordinates coordinates) {
		_coordinates = coordinates;
	}

	private MultiLineStringCoordinates _coordinates;

	/**
	 * Copies srsName as well, which createParsed never sets.
	 */
	private static GeometryMultiLineString createCopy(String srsName, int srsCode, MultiLineStringCoordinates coordinates) {
		GeometryMultiLineString geometryMultiLineString = new GeometryMultiLineString();
		geometryMultiLineString.setSrsName(srsName);
		geometryMultiLineString.setSrsCode(srsCode);
		geometryMultiLineString.setCoordinates(coordinates);
		return geometryMultiLineString;
	}

	/**
	 * A MutableInt carries the SRID code out of afterParsingSRID.
	 */
	private static MutableInt mutableIntOf(int value) {
		MutableInt geometryMultiLineStringResult = new MutableInt();
		geometryMultiLineStringResult.setValue(value);
		return geometryMultiLineStringResult;
	}

	/**
	 * A parsed value gets only srsCode and coordinates; srsName stays unset.
	 */
	private static GeometryMultiLineString createParsed(int srsCode, MultiLineStringCoordinates coordinates) {
		GeometryMultiLineString geometryMultiLineStringResult = new GeometryMultiLineString();
		geometryMultiLineStringResult.setSrsCode(srsCode);
		geometryMultiLineStringResult.setCoordinates(coordinates);
		return geometryMultiLineStringResult;
	}

}
