package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.Property;

/**
 * A stream of an entity type: a named stream property (at its "/"-separated path through complex
 * properties) with its storage mapping, or, when built without arguments, the media resource of a
 * media entity type.
 */
public class StreamInfo {
  private final String               path;
  private final Property             property;
  private final StreamPropertyMapper mapper;

  /**
   * The media resource of a media entity type.
   */
  public StreamInfo() {
    this(null, null, null);
  }

  public StreamInfo(final String path, final Property property, final StreamPropertyMapper mapper) {
    this.path = path;
    this.property = property;
    this.mapper = mapper;
  }

  public String getPath() {
    return path;
  }
}
