package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

/**
 * Response object returned by executing a request on the store.
 */
public class Response {
    // *** BEGIN NON-PUBLIC API ***

    /** Java handle to native Response object. */
    private long handle;

    /**
     * Instantiates this object.
     *
     * @param aHandle the native handle to the object
     */
    Response(final long aHandle) {
        // Used by JNI to wrap an existing native response. Nothing is allocated here, and close
        // releases the Java handles.
        this.handle = aHandle;
    }

    // *** END NON-PUBLIC API ***

    /**
     * Gets the response type.
     *
     * @return the response type
     */
    public native ResponseType getResponseType();

    /**
     * Gets the response as a single value; null if not a Value.
     *
     * @return the Value if this is a single Value response
     */
    public native Value getValue();

    /**
     * Gets the response as an Entity Type; null if not an Entity Type.
     *
     * @return the Entity Type if this is an Entity Type response
     */
    public native EntityTypeResult getEntityTypeResult();

    /**
     * Gets the response as an Entity Set; null if not an Entity Set.
     *
     * @return the Entity Set if this is an Entity Set response
     */
    public native EntitySetResult getEntitySetResult();

    /**
     * Gets the response as a Complex Type; null if not a Complex Type.
     *
     * @return the Complex Type if this is a Complex Type response
     */
    public native ComplexTypeResult getComplexTypeResult();

    /**
     * Gets the response as a Collection Type; null if not a Collection Type.
     *
     * @return the Collection Type if this is a Collection Type response
     */
    public native CollectionTypeResult getCollectionTypeResult();

    /**
     * Gets the response as a property or property value; null if not a property or property value.
     *
     * @return the PropertyResult if this is a property response
     */
    public native PropertyResult getPropertyResult();

    /**
     * Gets the response as a Collection Item; null if not a Collection Item.
     *
     * @return the Collection Item result if this is a Collection Item result
     */
    public native CollectionItemResult getCollectionItemResult();

    /**
     * Gets the response as possible collection of link results; null if not a link result.
     *
     * @return the LinkResult if this is a link/links response
     */
    public native LinksResult getLinksResult();

    /**
     * Gets the Link if the response is a link; null otherwise.
     *
     * @return the Link if this is a link response
     */
    public native Link getLink();

    /**
     * Gets stream result if response type is MEDIA_STREAM or null.
     *
     * @return the stream result
     */
    public native StreamResult getStreamResult();

    /**
     * Gets the count if this is a count response; undefined otherwise.
     *
     * @return the count if this is a count response
     */
    public native int getCount();

    /**
     * Get the custom result tag.
     *
     * @return the response tag
     */
    public native String getCustomTag();

    /**
     * Gets the request status code.
     *
     * @return the status code
     */
    public native int getStatusCode();

    /**
     * Gets the values of all headers given in 'name'.
     *
     * @param name the header
     *
     * @return all values for the given header
     */
    public native List<String> getHeaders(String name);

    /**
     * Gets the value of first header given in 'name'.
     *
     * @param name the header
     *
     * @return the value of the stored header or <code>null</code> if not set
     */
    public native String getHeader(String name);

    /**
     * Gets the OData Error info object; null if the results aren't an error.
     *
     * @return the OData error info object if it exists
     */
    public native ErrorResult getError();

    /**
     * Gets EDM instance.
     *
     * @return the EDM instance
     */
    public native Edm getEdm();

    /**
     * Gets the metadata document.
     *
     * @return the metadata document of the result
     */
    public native String getMetadataDocument();


    /**
     * Get a value indicating if the response corresponds to a stored modification.
     *
     * @return <code>true</code> if the response came from a stored modification
     */
    public native boolean getStoredModification();

    /**
     * Native getter for a dynamic property result. It has no Java logic of its own.
     */
    public native DynamicTypeInstance getDynamicTypeResult();

    /**
     * Get service document for the server in the form of a JSON object.
     * 
     * @return String A JSON string of the service document.
     */
    public native String getServiceDocument();

    /**
     * Generates JSON of the response object.
     *
     * @param context the OData context of the result for generating response; null for request flow
     * @param host the host of the result of a request
     * @param error predefined error information if incoming error is not <code>null</code> at the
     *              time of call
     *
     * @return the generated JSON; valid string on success, not defined in failure
     */
    public String generateJSON(String context, String host, LODataError error) {
        // Convenience overload that always uses compact output by passing NO_WHITE_SPACE. Call the
        // int overload to pass other JSONEncoderFlag values. As documented, context is null for
        // the request flow, and the returned string is defined only when no error is set.
        return generateJSON(JSONEncoderFlag.NO_WHITE_SPACE.getValue(), context, host, error);
    }

    /**
     * Generates JSON of the response object.
     *
     * @param flags to determine formatting of resulting JSON
     * @param context the OData context of the result for generating response; null for request flow
     * @param host the host of the result of a request
     * @param error predefined error information if incoming error is not <code>null</code> at the
     *              time of call
     *
     * @return the generated JSON; valid string on success, not defined in failure
     */
    public native String generateJSON(int flags, String context, String host, LODataError error);

     /**
     * Closes all open Java handles.
     */
    public native void close();
}
