/*
 * Keeps one lazily created timing metric for data method execution, reported under the component
 * "sql".
 */
package com.sap.cloud.mobile.odata;

/**
 * Metrics of a data method (function or action).
 */
public class DataMethodMetrics {
    private DataMetric sqlExecuteMethodTime_;

    public final DataMetric getSqlExecuteMethodTime() {
        if (sqlExecuteMethodTime_ == null) {
            sqlExecuteMethodTime_ = DataMetric.executeMethodTime("sql");
        }
        return sqlExecuteMethodTime_;
    }

    public final void setSqlExecuteMethodTime(DataMetric value) {
        // Setting null makes the next get create a fresh "sql" metric.
        sqlExecuteMethodTime_ = value;
    }
}
