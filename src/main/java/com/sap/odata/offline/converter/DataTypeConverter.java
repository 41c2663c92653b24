package com.sap.odata.offline.converter;

import com.sap.cloud.mobile.odata.Property;
import com.sap.odata.offline.metadata.OnDeleteAction;

/**
 * Converts data API model values into the offline metadata ones.
 */
public abstract class DataTypeConverter {

  private DataTypeConverter() {
  }

  /**
   * Maps a navigation property's on-delete code (Property.ON_DELETE_*; 0 for none) to its action.
   */
  public static OnDeleteAction xscriptActionToAction(final int action) {
    switch (action) {
      case Property.ON_DELETE_CASCADE:
        return OnDeleteAction.CASCADE;
      case Property.ON_DELETE_RESTRICT:
        return OnDeleteAction.RESTRICT;
      case Property.ON_DELETE_SET_DEFAULT:
        return OnDeleteAction.SET_DEFAULT;
      case Property.ON_DELETE_SET_NULL:
        return OnDeleteAction.SET_NULL;
      default:
        return OnDeleteAction.NONE;
    }
  }
}
