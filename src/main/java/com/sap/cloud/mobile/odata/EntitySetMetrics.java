/*
 * Holds the SQL metrics of one entity set, each created by its DataMetric factory on the first get
 * and returned again after that. Every metric takes its name from component_ at creation time. So
 * setComponent must run before the first get for the name to apply; a later call does not rename
 * metrics already made.
 */
package com.sap.cloud.mobile.odata;

/**
 * Metrics of the SQL provider's work on one entity set.
 */
public class EntitySetMetrics {
    /**
     * Component used when setComponent is never called.
     */
    private String component_ = "sql";
    /**
     * Each metric field stays null until its getter first runs.
     */
    private DataMetric sqlCreateEntityTime_;
    private DataMetric sqlDeleteEntityTime_;
    private DataMetric sqlDeltaDownloadRows_;
    private DataMetric sqlDeltaDownloadTime_;
    private DataMetric sqlExecuteQueryTime_;
    private DataMetric sqlInitialDownloadRows_;
    private DataMetric sqlInitialDownloadTime_;
    private DataMetric sqlQueryResultRows_;
    private DataMetric sqlReadEntityTime_;
    private DataMetric sqlUpdateEntityTime_;

    /**
     * Sets the component name (e.g. "sql:Service/Customers") that the metrics are reported under.
     */
    final void setComponent(String component) {
        component_ = component;
    }

    /**
     * Synchronized so that two threads asking at once create one metric, not two.
     */
    public final synchronized DataMetric getSqlCreateEntityTime() {
        if (sqlCreateEntityTime_ == null) sqlCreateEntityTime_ = DataMetric.createEntityTime(component_);
        return sqlCreateEntityTime_;
    }

    public final synchronized DataMetric getSqlDeleteEntityTime() {
        if (sqlDeleteEntityTime_ == null) sqlDeleteEntityTime_ = DataMetric.deleteEntityTime(component_);
        return sqlDeleteEntityTime_;
    }

    /**
     * Delta and initial downloads each get their own row-count and time metrics.
     */
    public final synchronized DataMetric getSqlDeltaDownloadRows() {
        if (sqlDeltaDownloadRows_ == null) sqlDeltaDownloadRows_ = DataMetric.deltaDownloadRows(component_);
        return sqlDeltaDownloadRows_;
    }

    public final synchronized DataMetric getSqlDeltaDownloadTime() {
        if (sqlDeltaDownloadTime_ == null) sqlDeltaDownloadTime_ = DataMetric.deltaDownloadTime(component_);
        return sqlDeltaDownloadTime_;
    }

    public final synchronized DataMetric getSqlExecuteQueryTime() {
        if (sqlExecuteQueryTime_ == null) sqlExecuteQueryTime_ = DataMetric.executeQueryTime(component_);
        return sqlExecuteQueryTime_;
    }

    public final synchronized DataMetric getSqlInitialDownloadRows() {
        if (sqlInitialDownloadRows_ == null) sqlInitialDownloadRows_ = DataMetric.initialDownloadRows(component_);
        return sqlInitialDownloadRows_;
    }

    public final synchronized DataMetric getSqlInitialDownloadTime() {
        if (sqlInitialDownloadTime_ == null) sqlInitialDownloadTime_ = DataMetric.initialDownloadTime(component_);
        return sqlInitialDownloadTime_;
    }

    /**
     * Row count of query results, kept apart from the query time metric above.
     */
    public final synchronized DataMetric getSqlQueryResultRows() {
        if (sqlQueryResultRows_ == null) sqlQueryResultRows_ = DataMetric.queryResultRows(component_);
        return sqlQueryResultRows_;
    }

    public final synchronized DataMetric getSqlReadEntityTime() {
        // Read time is backed by the selectEntityTime factory.
        if (sqlReadEntityTime_ == null) sqlReadEntityTime_ = DataMetric.selectEntityTime(component_);
        return sqlReadEntityTime_;
    }

    public final synchronized DataMetric getSqlUpdateEntityTime() {
        if (sqlUpdateEntityTime_ == null) sqlUpdateEntityTime_ = DataMetric.updateEntityTime(component_);
        return sqlUpdateEntityTime_;
    }
}
