/*
 * Parses raw $metadata text into a CsdlDocument using a fixed set of CsdlParser options, turning
 * any runtime parse failure into an OfflineODataException.
 */
package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;
import com.sap.cloud.mobile.odata.offline.OfflineODataException;
import com.sap.cloud.mobile.odata.offline.internal.OfflineODataConverter;

/**
 * Utilities for parsing $metadata documents.
 */
public abstract class MetadataParser {

  private MetadataParser() {
  }

  public static CsdlDocument parseMetadata(final String raw, final String origin) throws OfflineODataException {
    CsdlParser parser = new CsdlParser();
    parser.setCsdlOptions(134361347);
    try {
      // origin is handed to the parser together with the raw text.
      return parser.parse(origin, raw);
    } catch (RuntimeException e) {
      throw OfflineODataConverter.createOfflineODataException(e);
    }
  }
}
