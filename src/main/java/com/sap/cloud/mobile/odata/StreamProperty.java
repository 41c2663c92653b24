package com.sap.cloud.mobile.odata;

/**
 * A stream property (Edm.Stream), or the media resource of a media entity type. Where the media
 * entity tag and media type are stored, they have companion properties.
 */
public class StreamProperty extends Property {
    private Property entityTag_;
    private Property mediaType_;

    /**
     * Returns the companion property storing the stream's entity tag.
     */
    public final Property getEntityTag() {
        return entityTag_;
    }

    public final void setEntityTag(Property value) {
        entityTag_ = value;
    }

    /**
     * Returns the companion property storing the stream's media type.
     */
    public final Property getMediaType() {
        return mediaType_;
    }

    public final void setMediaType(Property value) {
        mediaType_ = value;
    }

    @Override
    public boolean isStream() {
        return true;
    }
}
