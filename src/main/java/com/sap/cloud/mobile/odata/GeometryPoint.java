package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * A geometry point type.
 */
public class GeometryPoint extends GeometryValue {
	/**
	 * Casts a value of static (or dynamic) type data_GeometryValue as a value of type data_GeometryPoint? (or null).
	 */
	public static GeometryPoint castOptional(DataValue value) {
		return Any_asNullable_data_GeometryPoint.cast(value);
	}

	/**
	 * Casts a value of dynamic type data_GeometryValue as a value of type data_GeometryPoint (or exception).
	 */
	public static GeometryPoint castRequired(DataValue value) {
		return Any_as_data_GeometryPoint.cast(value);
	}

	/**
	 * Creates a mutable copy of this value.
	 */
	@Override
	public DataValue copyMutable() {
		// The copy references the same PointCoordinates object as this value.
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
		// The result is the SRID prefix when requested, followed by the coordinates' own WKT,
		// which includes the keyword.
		return CharBuffer.join2(
			WellKnownText.optionalSRID(getSrsCode(), includeSRID),
			getCoordinates().formatWKT()
		);
	}

	public final PointCoordinates getCoordinates() {
		return CheckProperty.isDefined(this,"coordinates", _coordinates);
	}

	/**
	 * The data type represented by this value.
	 */
	@Override
	public DataType getDataType() {
		return BasicType.GEOMETRY_POINT;
	}

	/**
	 * Parses string representation of this value.
	 */
	public static GeometryPoint parse(String wellKnownText) {
		return Any_as_data_GeometryPoint.cast(parseAny(wellKnownText, BasicType.GEOMETRY_POINT));
	}

	/**
	 * Parses WKT representation of this value without SRID.
	 */
	public static GeometryPoint parseWKT(String wellKnownText) {
		return parseWKT(wellKnownText, false);
	}

	/**
	 * Parses WKT representation of this value with parseSRID.
	 */
	public static GeometryPoint parseWKT(String wellKnownText, boolean parseSRID) {
		MutableInt index = mutableIntOf(0);
		// afterParsingSRID updates index and returns the remaining coordinate text.
		String coordinatesText = WellKnownText.afterParsingSRID(
			wellKnownText,
			index,
			parseSRID
		);
		// srsCode is read from index after the SRID step has run.
		return createParsed(index.getValue(), PointCoordinates.parseWKT(coordinatesText));
	}

	public final void setCoordinates(PointCoordinates coordinates) {
		_coordinates = coordinates;
	}

	private PointCoordinates _coordinates;

	/**
	 * Creates a geometry with latitude as the Y coordinate and longitude as the X coordinate.
	 */
	@SuppressWarnings("unused")
	public static GeometryPoint withLatitudeLongitude(double latitude, double longitude) {
		// The arguments are swapped because X is longitude and Y is latitude. Latitude 48.1 and
		// longitude 11.6 become withXY(11.6, 48.1).
		return withXY(longitude, latitude);
	}

	/**
	 * Creates a geometry for a two-dimensional (XY) position.
	 */
	@SuppressWarnings("unused")
	public static GeometryPoint withXY(double x, double y) {
		// The factory methods set coordinates only. srsName and srsCode are left as the instance
		// starts out.
		return createWithCoordinates(PointCoordinates.withXY(x, y));
	}

	/**
	 * Creates a geometry for a two-dimensional (XY) position with a measure.
	 */
	@SuppressWarnings("unused")
	public static GeometryPoint withXYM(double x, double y, double m) {
		return createWithCoordinates(PointCoordinates.withXYM(x, y, m));
	}

	/**
	 * Creates a geometry for a three-dimensional (XYZ) position.
	 */
	@SuppressWarnings("unused")
	public static GeometryPoint withXYZ(double x, double y, double z) {
		return createWithCoordinates(PointCoordinates.withXYZ(x, y, z));
	}

	/**
	 * Creates a geometry for a three-dimensional (XYZ) position with a measure.
	 */
	@SuppressWarnings("unused")
	public static GeometryPoint withXYZM(double x, double y, double z, double m) {
		return createWithCoordinates(PointCoordinates.withXYZM(x, y, z, m));
	}

	/**
	 * Copies srsName, srsCode and the coordinates reference, not a duplicate of the coordinates.
	 */
	private static GeometryPoint createCopy(String srsName, int srsCode, PointCoordinates coordinates) {
		GeometryPoint geometryPoint = new GeometryPoint();
		geometryPoint.setSrsName(srsName);
		geometryPoint.setSrsCode(srsCode);
		geometryPoint.setCoordinates(coordinates);
		return geometryPoint;
	}

	/**
	 * A MutableInt lets afterParsingSRID hand back the SRID code.
	 */
	private static MutableInt mutableIntOf(int value) {
		MutableInt geometryPointResult = new MutableInt();
		geometryPointResult.setValue(value);
		return geometryPointResult;
	}

	/**
	 * A parsed point gets srsCode and coordinates but no srsName.
	 */
	private static GeometryPoint createParsed(int srsCode, PointCoordinates coordinates) {
		GeometryPoint geometryPointResult = new GeometryPoint();
		geometryPointResult.setSrsCode(srsCode);
		geometryPointResult.setCoordinates(coordinates);
		return geometryPointResult;
	}

	/**
	 * Neither srsName nor srsCode is set here, unlike createParsed and createCopy.
	 */
	private static GeometryPoint createWithCoordinates(PointCoordinates coordinates) {
		GeometryPoint geometryPoint = new GeometryPoint();
		geometryPoint.setCoordinates(coordinates);
		return geometryPoint;
	}

}
