package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * A geometry multi-polygon type.
 */
public class GeometryMultiPolygon extends GeometryValue {
	/**
	 * Casts a value of static (or dynamic) type data_GeometryValue as a value of type data_GeometryMultiPolygon? (or null).
	 */
	public static GeometryMultiPolygon castOptional(DataValue value) {
		return Any_asNullable_data_GeometryMultiPolygon.cast(value);
	}

	/**
	 * Casts a value of dynamic type data_GeometryValue as a value of type data_GeometryMultiPolygon (or exception).
	 */
	public static GeometryMultiPolygon castRequired(DataValue value) {
		return Any_as_data_GeometryMultiPolygon.cast(value);
	}

	/**
	 * Creates a mutable copy of this value.
	 */
	@Override
	public DataValue copyMutable() {
		// The copy shares this value's MultiPolygonCoordinates object instead of duplicating it.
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
		// The optional SRID prefix is followed by the coordinates' own WKT, which carries the
		// keyword and all polygon rings.
		return CharBuffer.join2(
			WellKnownText.optionalSRID(getSrsCode(), includeSRID),
			getCoordinates().formatWKT()
		);
	}

	public final MultiPolygonCoordinates getCoordinates() {
		return CheckProperty.isDefined(this,"coordinates", _coordinates);
	}

	/**
	 * The data type represented by this value.
	 */
	@Override
	public DataType getDataType() {
		return BasicType.GEOMETRY_MULTI_POLYGON;
	}

	/**
	 * Parses string representation of this value.
	 */
	public static GeometryMultiPolygon parse(String wellKnownText) {
		return Any_as_data_GeometryMultiPolygon.cast(parseAny(wellKnownText, BasicType.GEOMETRY_MULTI_POLYGON));
	}

	/**
	 * Parses WKT representation of this value without SRID.
	 */
	public static GeometryMultiPolygon parseWKT(String wellKnownText) {
		return parseWKT(wellKnownText, false);
	}

	/**
	 * Parses WKT representation of this value with parseSRID.
	 */
	public static GeometryMultiPolygon parseWKT(String wellKnownText, boolean parseSRID) {
		MutableInt index = mutableIntOf(0);
		// index starts at 0 and afterParsingSRID may update it. The text it returns is handed on
		// to the coordinate parser.
		String coordinatesText = WellKnownText.afterParsingSRID(
			wellKnownText,
			index,
			parseSRID
		);
		// index is read after the SRID step, so srsCode reflects what was parsed there.
		return createParsed(index.getValue(), MultiPolygonCoordinates.parseWKT(coordinatesText));
	}

	public final void setCoordinates(MultiPolygonCoordinates coordinates) {
		_coordinates = coordinates;
	}

	private MultiPolygonCoordinates _coordinates;

	/**
	 * Carries srsName over as well, which createParsed does not.
	 */
	private static GeometryMultiPolygon createCopy(String srsName, int srsCode, MultiPolygonCoordinates coordinates) {
		GeometryMultiPolygon geometryMultiPolygon = new GeometryMultiPolygon();
		geometryMultiPolygon.setSrsName(srsName);
		geometryMultiPolygon.setSrsCode(srsCode);
		geometryMultiPolygon.setCoordinates(coordinates);
		return geometryMultiPolygon;
	}

	/**
	 * A MutableInt passes the SRID code out of afterParsingSRID.
	 */
	private static MutableInt mutableIntOf(int value) {
		MutableInt geometryMultiPolygonResult = new MutableInt();
		geometryMultiPolygonResult.setValue(value);
		return geometryMultiPolygonResult;
	}

	/**
	 * Only srsCode and coordinates are set, so a parsed value has no srsName.
	 */
	private static GeometryMultiPolygon createParsed(int srsCode, MultiPolygonCoordinates coordinates) {
		GeometryMultiPolygon geometryMultiPolygonResult = new GeometryMultiPolygon();
		geometryMultiPolygonResult.setSrsCode(srsCode);
		geometryMultiPolygonResult.setCoordinates(coordinates);
		return geometryMultiPolygonResult;
	}

}
