package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.json.GeoJson;

/**
 * <code>GeographyValue</code> is the base class for Geospatial Geography types
 */
public abstract class GeographyValue extends GeospatialValue
{
  /**
   * The default Spatial Reference Identifier code.
   */
  public static final int DEFAULT_SRID = 4326;

  /**
   * Casts <code>data</code> as <code>GeographyValue</code> without throwing an exception. Returns Nothing if cast is
   * invalid.
   * 
   * @param data
   *          the value to be cast to <code>GeographyValue</code>
   * @return the <code>GeographyValue</code> value, or Nothing
   */
  public static GeographyValue castOptional(DataValue data)
  {
    return Any_asNullable_data_GeographyValue.cast(data);
  }

  /**
   * Casts <code>data</code> as <code>GeographyValue</code> or else throws {@link UsageException}. The cast fails if
   * <code>data</code> is Nothing
   * 
   * @param data
   *          the value to be cast to <code>GeographyValue</code>
   * @return the <code>GeographyValue</code> value
   */
  public static GeographyValue castRequired(DataValue data)
  {
    return Any_as_data_GeographyValue.cast(data);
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
    // Until setSrsCode is called this is DEFAULT_SRID (WGS 84). The SRS name stays null
    // until setSrsName is called.
    return _srsCode;
  }

  @Override
  public String getSrsName()
  {
    return _srsName;
  }

  /**
   * Parses <code>serialized</code> data into a <code>GeographyValue</code>
   * 
   * @param serialized
   *          the serialization of the <code>GeographyValue</code> data.
   * @return the value parsed from the serialized form, and never Nothing.
   */
  public static GeographyValue parseAny(String serialized, DataType dataType)
  {
    // Debug check that the contract is honored
    if (dataType.isGeography() == false)
    {
      // A non-geography data type is rejected before any parsing, so GeoJson.parse only ever
      // receives geography types from here.
      throw UsageException.withMessage(CharBuffer.join3("Expected Geography type, found ", dataType.getName(), "."));
    }

    return Any_as_data_GeographyValue.cast(GeoJson.parse(serialized, dataType));
  }

  /**
   * Parses <code>wellKnownText</code> data into a <code>GeographyValue</code>
   * 
   * @param wellKnownText
   *          the serialization of the <code>GeographyValue</code> Well Known Text.
   * @return the value parsed from the serialized form, and never Nothing.
   */
  public static GeographyValue parseAnyWKT(String wellKnownText)
  {
    return parseAnyWKT(wellKnownText, false);
  }

  /**
   * Parses <code>wellKnownText</code> data into a <code>GeographyValue</code>
   * 
   * @param wellKnownText
   *          the serialization of the <code>GeographyValue</code> Well Known Text.
   * @return the value parsed from the serialized form, and never Nothing.
   */
  public static GeographyValue parseAnyWKT(String wellKnownText, boolean recurse)
  {
    // Verify and normalize (trim and uppercase) the well known text
    String wellKnownTextNormalized = StringFunction.trim(StringFunction.toUpperCase(wellKnownText));

    // Parse and save the SRID
    MutableInt srsCode = createMutableInt(DEFAULT_SRID);
    // The SRID is parsed from the trimmed, uppercased text, so keyword matching below works on
    // input of any case, such as "polygon((...))".
    String afterSrsCode = WellKnownText.afterParsingSRID(wellKnownTextNormalized, srsCode, recurse);

    // Parse the geography well known text and match by type keyword
    GeographyValue parsedValue;
    // Types are chosen by keyword prefix. Each type parser gets recurse as false because the SRID
    // prefix has already been consumed here.
    if (StringFunction.startsWith(afterSrsCode, "POINT"))
    {
      parsedValue = GeographyPoint.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "MULTIPOINT"))
    {
      parsedValue = GeographyMultiPoint.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "LINESTRING"))
    {
      parsedValue = GeographyLineString.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "MULTILINESTRING"))
    {
      parsedValue = GeographyMultiLineString.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "POLYGON"))
    {
      parsedValue = GeographyPolygon.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "MULTIPOLYGON"))
    {
      parsedValue = GeographyMultiPolygon.parseWKT(afterSrsCode, false);
    }
    else if (StringFunction.startsWith(afterSrsCode, "COLLECTION") || StringFunction.startsWith(afterSrsCode, "GEOGRAPHYCOLLECTION"))
    {
      // Both the short "COLLECTION" keyword and "GEOGRAPHYCOLLECTION" lead to the same parser.
      parsedValue = GeographyCollection.parseWKT(afterSrsCode, false);
    }
    else
    {
      // The message quotes the caller's original text, not the normalized form.
      throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid geography well-known text: ", wellKnownText));
    }

    // Copy the saved SRID into the parsed result
    GeographyValue parsedResult = NullableObject.getValue(parsedValue);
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
   * Override Object.toString() for GeographyValue types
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

  private int _srsCode = DEFAULT_SRID;
  private String _srsName;

}
