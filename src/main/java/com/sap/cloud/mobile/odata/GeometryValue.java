package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.json.GeoJson;

/**
 * <code>GeometryValue</code> is the base class for Geospatial Geometry types
 */
public abstract class GeometryValue extends GeospatialValue
{
  /**
   * The default Spatial Reference Identifier code.
   */
  public static final int DEFAULT_SRID = 0;

  /**
   * Casts <code>data</code> as <code>GeometryValue</code> without throwing an exception. Returns Nothing if cast is
   * invalid.
   * 
   * @param data
   *          the value to be cast to <code>GeometryValue</code>
   * @return the <code>GeometryValue</code> value, or Nothing
   */
  public static GeometryValue castOptional(DataValue data)
  {
    return Any_asNullable_data_GeometryValue.cast(data);
  }

  /**
   * Casts <code>data</code> as <code>GeometryValue</code> or else throws {@link UsageException}. The cast fails if
   * <code>data</code> is Nothing
   * 
   * @param data
   *          the value to be cast to <code>GeometryValue</code>
   * @return the <code>GeometryValue</code> value
   */
  public static GeometryValue castRequired(DataValue data)
  {
    return Any_as_data_GeometryValue.cast(data);
  }

  /**
   * @return A string containing the well-known text value with no SRID.
   */
  public String formatWKT()
  {
    // Passing false keeps the SRID prefix out of the text.
    return formatWKT(false);
  }

  /**
   * @param includeSrid
   *          True to include SRID value in the well-known text or False to exclude.
   * @return A string containing the well-known text value with optional SRID.
   */
  public abstract String formatWKT(boolean includeSrid);

  @Override
  public int getSrsCode()
  {
    // Until setSrsCode is called this is 0, the same as DEFAULT_SRID. The SRS name stays null
    // until setSrsName is called.
    return _srsCode;
  }

  @Override
  public String getSrsName()
  {
    return _srsName;
  }

  /**
   * Parses <code>serialized</code> data into a <code>GeometryValue</code>
   * 
   * @param serialized
   *          the serialization of the <code>GeometryValue</code> data.
   * @return the value parsed from the serialized form, and never Nothing.
   */
  public static GeometryValue parseAny(String serialized, DataType dataType)
  {
    // Debug check that the contract is honored
    if (dataType.isGeometry() == false)
    {
      // A non-geometry data type is rejected before any parsing, so GeoJson.parse only ever
      // receives geometry types from here.
      throw UsageException.withMessage(CharBuffer.join3("Expected Geometry type, found ", dataType.getName(), "."));
    }

    return Any_as_data_GeometryValue.cast(GeoJson.parse(serialized, dataType));
  }

  /**
   * Parses <code>wellKnownText</code> data into a <code>GeometryValue</code>
   * 
   * @param wellKnownText
   *          the serialization of the <code>GeometryValue</code> Well Known Text.
   * @return the value parsed from the serialized form, and never Nothing.
   */
  public static GeometryValue parseAnyWKT(String wellKnownText)
  {
    return parseAnyWKT(wellKnownText, false);
  }

  /**
   * Parses <code>wellKnownText</code> data into a <code>GeometryValue</code>
   * 
   * @param wellKnownText
   *          the serialization of the <code>GeometryValue</code> Well Known Text.
   * @return the value parsed from the serialized form, and never Nothing.
   */
  public static GeometryValue parseAnyWKT(String wellKnownText, boolean recurse)
  {
    // Verify and normalize (trim and uppercase) the well known text
    String wellKnownTextNormalized = StringFunction.trim(StringFunction.toUpperCase(wellKnownText));

    // Parse and save the SRID
    MutableInt srsCode = createMutableInt(DEFAULT_SRID);
    // The SRID is parsed from the trimmed, uppercased text, so keyword matching below works on
    // input of any case, such as "polygon((...))".
    String afterSrsCode = WellKnownText.afterParsingSRID(wellKnownTextNormalized, srsCode, recurse);

    // Parse the geometry well known text and match by type keyword
    GeometryValue parsedValue;
    // Types are chosen by keyword prefix. Each type parser gets recurse as false because the SRID
    // prefix has already been consumed here.
    if (StringFunction.startsWith(afterSrsCode, "POINT"))
    {
      parsedValue = GeometryPoint.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "MULTIPOINT"))
    {
      parsedValue = GeometryMultiPoint.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "LINESTRING"))
    {
      parsedValue = GeometryLineString.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "MULTILINESTRING"))
    {
      parsedValue = GeometryMultiLineString.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "POLYGON"))
    {
      parsedValue = GeometryPolygon.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "MULTIPOLYGON"))
    {
      parsedValue = GeometryMultiPolygon.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "COLLECTION") || StringFunction.startsWith(afterSrsCode, "GEOMETRYCOLLECTION"))
    {
      // Both the short "COLLECTION" keyword and "GEOMETRYCOLLECTION" lead to the same parser.
      parsedValue = GeometryCollection.parseWKT(afterSrsCode, false);
    }
    else
    {
      // The message quotes the caller's original text, not the normalized form.
      throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid geometry well-known text: ", wellKnownText));
    }

    // Copy the saved SRID into the parsed result
    GeometryValue parsedResult = NullableObject.getValue(parsedValue);
    // The SRID read here replaces whatever code the type-specific parser set. When no SRID is
    // present, the result gets DEFAULT_SRID.
    parsedResult.setSrsCode(srsCode.getValue());

    return parsedResult;
  }

  @Override
  public void setSrsCode(int srsCode)
  {
    _srsCode = srsCode;
  }

  @Override
  public void setSrsName(String srsName)
  {
    _srsName = srsName;
  }

  /**
   * Override Object.toString() for GeometryValue types
   */
  @Override
  public String toString()
  {
    // toString produces GeoJSON, not well-known text. Use formatWKT for WKT.
    return GeoJson.format(this);
  }

  private static MutableInt createMutableInt(int nested)
  {
    MutableInt result = new MutableInt();
    result.setValue(nested);
    return result;
  }

  private int _srsCode;
  private String _srsName;

}
