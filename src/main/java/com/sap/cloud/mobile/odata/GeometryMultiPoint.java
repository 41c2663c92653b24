package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * A geometry multi-point type.
 */
public class GeometryMultiPoint extends GeometryValue {
	/**
	 * Casts a value of static (or dynamic) type data_GeometryValue as a value of type data_GeometryMultiPoint? (or null).
	 */
	public static GeometryMultiPoint castOptional(DataValue value) {
		return Any_asNullable_data_GeometryMultiPoint.cast(value);
	}

	/**
	 * Casts a value of dynamic type data_GeometryValue as a value of type data_GeometryMultiPoint (or exception).
	 */
	public static GeometryMultiPoint castRequired(DataValue value) {
		return Any_as_data_GeometryMultiPoint.cast(value);
	}

	/**
	 * Creates a mutable copy of this value.
	 */
	@Override
	public DataValue copyMutable() {
		// The copy references the same MultiPointCoordinates object. The coordinates are not
		// copied.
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
		// The result is the optional SRID prefix joined to the coordinates' own WKT. This class
		// adds no keyword of its own.
		return CharBuffer.join2(
			WellKnownText.optionalSRID(getSrsCode(), includeSRID),
			getCoordinates().formatWKT()
		);
	}

	public final MultiPointCoordinates getCoordinates() {
		return CheckProperty.isDefined(this,"coordinates", _coordinates);
	}

	/**
	 * The data type represented by this value.
	 */
	@Override
	public DataType getDataType() {
		return BasicType.GEOMETRY_MULTI_POINT;
	}

	/**
	 * Parses string representation of this value.
	 */
	public static GeometryMultiPoint parse(String wellKnownText) {
		return Any_as_data_GeometryMultiPoint.cast(parseAny(wellKnownText, BasicType.GEOMETRY_MULTI_POINT));
	}

	/**
	 * Parses WKT representation of this value without SRID.
	 */
	public static GeometryMultiPoint parseWKT(String wellKnownText) {
		return parseWKT(wellKnownText, false);
	}

	/**
	 * Parses WKT representation of this value with parseSRID.
	 */
	public static GeometryMultiPoint parseWKT(String wellKnownText, boolean parseSRID) {
		MutableInt index = mutableIntOf(0);
		// afterParsingSRID writes the SRID code into index and returns the text left to parse as
		// coordinates.
		String coordinatesText = WellKnownText.afterParsingSRID(
			wellKnownText,
			index,
			parseSRID
		);
		// The srsCode comes from index after the SRID step, and the coordinates from the remaining
		// text.
		return createParsed(index.getValue(), MultiPointCoordinates.parseWKT(coordinatesText));
	}

	public final void setCoordinates(MultiPointCoordinates coordinates) {
		_coordinates = coordinates;
	}

	private MultiPointCoordinates _coordinates;

	/**
	 * Sets srsName, srsCode and the shared coordinates reference.
	 */
	private static GeometryMultiPoint createCopy(String srsName, int srsCode, MultiPointCoordinates coordinates) {
		GeometryMultiPoint geometryMultiPoint = new GeometryMultiPoint();
		geometryMultiPoint.setSrsName(srsName);
		geometryMultiPoint.setSrsCode(srsCode);
		geometryMultiPoint.setCoordinates(coordinates);
		return geometryMultiPoint;
	}

	/**
	 * A MutableInt carries the SRID code back from afterParsingSRID.
	 */
	private static MutableInt mutableIntOf(int value) {
		MutableInt geometryMultiPointResult = new MutableInt();
		geometryMultiPointResult.setValue(value);
		return geometryMultiPointResult;
	}

	/**
	 * srsName is not set here, so a parsed value carries only srsCode.
	 */
	private static GeometryMultiPoint createParsed(int srsCode, MultiPointCoordinates coordinates) {
		GeometryMultiPoint geometryMultiPointResult = new GeometryMultiPoint();
		geometryMultiPointResult.setSrsCode(srsCode);
		geometryMultiPointResult.setCoordinates(coordinates);
		return geometryMultiPointResult;
	}

}
