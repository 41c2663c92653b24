package com.sap.cloud.mobile.odata;

/**
 * Base class of the Geography and Geometry values: each carries a spatial reference system
 * (code and optional name).
 */
public abstract class GeospatialValue extends DataValue
{
  public abstract int getSrsCode();

  public abstract String getSrsName();

  public abstract void setSrsCode(int srsCode);

  public abstract void setSrsName(String srsName);
}
