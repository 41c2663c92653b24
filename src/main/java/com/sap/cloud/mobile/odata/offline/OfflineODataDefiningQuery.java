package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.DataQuery;

/**
 * Configures which data is downloaded from the backend via a list of defining queries.
 */
public final class OfflineODataDefiningQuery {

    /**
     * Construct a defining query using a `DataQuery`.
     *
     * @param name The name of the query.
     * @param dataQuery The `DataQuery` object to use.
     * @param automaticallyRetrievesStreams Flag as to whether media resources should be downloaded automatically
     *                                      when this defining query is downloaded.
     */
    public OfflineODataDefiningQuery(String name, DataQuery dataQuery, boolean automaticallyRetrievesStreams) {
        // The query string is taken from dataQuery.toString(), so a null dataQuery throws
        // NullPointerException. dataQuery_ must be set after this call, because the delegated
        // constructor sets it to null.
        this(name, dataQuery.toString(), automaticallyRetrievesStreams);
        dataQuery_ = dataQuery;
    }

    /**
     * Construct a defining query using a query string.
     *
     * @param name The name of the query.
     * @param query The query string.
     * @param automaticallyRetrievesStreams Flag as to whether media resources should be downloaded automatically
     *                                      when this defining query is downloaded.
     */
    public OfflineODataDefiningQuery(String name, String query, boolean automaticallyRetrievesStreams) {
        name_ = name;
        query_ = query;
        automaticallyRetrievesStreams_ = automaticallyRetrievesStreams;
        // A null dataQuery_ marks a query built from a string, and getDataQuery returns that null.
        dataQuery_ = null;
    }

    /**
     * @return The name of the query.
     */
    public String getName() {
		return name_;
	}

    /**
     * @return The query string.
     */
    public String getQuery() {
		return query_;
	}

    /**
     * Flag as to whether media resources should be downloaded automatically when this defining query is downloaded.
     *
     * @return True if media resources should be downloaded automatically, false otherwise.
     */
    public boolean isAutomaticallyRetrievesStreams() {
		return automaticallyRetrievesStreams_;
	}

	/**
	 * @return True if this defining query has been marked as being removed.
	 */
	public boolean getIsRemoving() {
		return isRemoving_;
	}

	/**
	 * Mark this defining query as being removed.
	 */
	public void setIsRemoving() {
		// The flag only ever moves from false to true. Nothing in this class clears it.
		isRemoving_ = true;
	}

	/**
	 * Getter for internal use of the `DataQuery` object used in creating the defining query.
	 * Will be null if the defining query was constructed with a query string.
	 */
	DataQuery getDataQuery() {
		return dataQuery_;
	}

	private String name_;
	private String query_;
	private boolean automaticallyRetrievesStreams_;
	private boolean isRemoving_;
	private DataQuery dataQuery_;
}
