package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.DoubleFunction;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * A named counter that keeps count, sum, minimum and maximum for one component and metric.
 * Instances are registered once in statsMap under the key "component:metric" and are shared from
 * then on. Per-instance fields are guarded by the instance lock, and the registry is guarded by
 * the class lock.
 */
public class DataMetric
{
    // static
    /**
     * Global map of all instances of DataMetric.
     *  - Used to collect DataMetric objects with same name.
     */
    static final DataMetricMap statsMap = new DataMetricMap();

    // CSV fields of DataMetric
    private String  _component_ = "";
    private String  _metric_    = "";
    private String  _unit_      = "";
    private long   _count_      = 0L;
    private long   _sum_        = 0L;
    private long   _minimum_    = 0L;
    private long   _maximum_    = 0L;

    // accessor methods
    final String get_component()
    {
        return _component_;
    }

    final long get_count()
    {
        return _count_;
    }

    final long get_maximum()
    {
        return _maximum_;
    }

    final String get_metric()
    {
        return _metric_;
    }

    final long get_minimum()
    {
        return _minimum_;
    }

    final long get_sum()
    {
        return _sum_;
    }

    final String get_unit()
    {
        return _unit_;
    }

    final void set_component(String v)
    {
        _component_ = v;
    }

    final void set_count(long v)
    {
        _count_ = v;
    }

    final void set_maximum(long v)
    {
        _maximum_ = v;
    }

    final void set_metric(String v)
    {
        _metric_ = v;
    }

    final void set_minimum(long v)
    {
        _minimum_ = v;
    }

    final void set_sum(long v)
    {
        _sum_ = v;
    }

    final void set_unit(String v)
    {
        _unit_ = v;
    }

    /**
     * Adds a value to this metric.
     */
    public void add(long value)
    {
        // The instance lock keeps the count, sum, minimum and maximum consistent with each other
        // against concurrent add, copy, reset and write.
        synchronized (this)
        {
            set_count(get_count() + 1L);
            // The sum is a long, so on overflow it wraps around as Java long arithmetic does.
            set_sum(get_sum() + value);
            // The first value after construction or reset sets both bounds. Without this, the zero
            // left by reset would stay the minimum or maximum. For example, adding 5 then 3 gives
            // count 2, sum 8, minimum 3 and maximum 5.
            if (get_count() == 1L)
            {
                set_minimum(value);
                set_maximum(value);
            }
            else
            {
                if (value < get_minimum())
                {
                    set_minimum(value);
                }
                if (value > get_maximum())
                {
                    set_maximum(value);
                }
            }
        }
    }

    /**
     * Returns a DataMetric instance.
     */
    public static DataMetric byteInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "BYTE");
    }

    /**
     * Returns a copy of the DataMetric object.
     */
    DataMetric copy()
    {
        // The copy is taken under the instance lock, so all seven fields come from one consistent
        // state.
        synchronized (this)
        {
            DataMetric result = new DataMetric();
            result.set_component(this.get_component());
            result.set_metric(this.get_metric());
            result.set_unit(this.get_unit());
            result.set_count(this.get_count());
            result.set_sum(this.get_sum());
            result.set_minimum(this.get_minimum());
            result.set_maximum(this.get_maximum());
            return result;
        }
    }

    /**
     * Returns a copy of DataMetric objects that have count > 0 and resets those objects.
     *
     * @return DataMetricList global metric objects with count > 0
     */
    public static DataMetricList copyAndResetAll()
    {
        // The class lock keeps the registry from changing while its values are listed.
        synchronized (DataMetric.class)
        {
            DataMetricList stats = new DataMetricList(); // stats to return (with only count>0 objects)
            DataMetricList metrics = DataMetric.statsMap.values();
            int i = 0;
            int n = metrics.length();
            while (i < n)
            {
                DataMetric metric = metrics.get(i);
                synchronized (metric)
                {
                    DataMetric copy = metric.copy(); // make a copy
                    // Metrics with a zero count are neither returned nor reset, because they are
                    // already zero.
                    if (copy.get_count() != 0L)
                    {
                        stats.add(copy); // only return copy of metric with count > 0
                        // The copy is taken before the reset, so the returned numbers are the ones
                        // that were cleared.
                        metric.reset(); // reset the global metric
                    }
                }
                ++i;
            }
            return stats;
        }
    }

    /**
     * Returns the count of the metric collected.
     */
    public long count()
    {
        synchronized (this)
        {
            return get_count();
        }
    }

    /**
     * Returns a timeInstance of the createDatabaseTime.
     */
    public static DataMetric createDatabaseTime(String component)
    {
        return DataMetric.timeInstance(component, "createDatabaseTime");
    }

    /**
     * Returns a timeInstance of the createEntityTime.
     */
    public static DataMetric createEntityTime(String component)
    {
        return DataMetric.timeInstance(component, "createEntityTime");
    }

    /**
     * Returns a timeInstance of the createIndexTime.
     */
    public static DataMetric createIndexTime(String component)
    {
        return DataMetric.timeInstance(component, "createIndexTime");
    }

    /**
     * Returns a timeInstance of the createLinkTime.
     */
    public static DataMetric createLinkTime(String component)
    {
        return DataMetric.timeInstance(component, "createLinkTime");
    }

    /**
     * Returns a timeInstance of the createMediaTime.
     */
    public static DataMetric createMediaTime(String component)
    {
        return DataMetric.timeInstance(component, "createMediaTime");
    }

    /**
     * Returns a timeInstance of the createTableTime.
     */
    public static DataMetric createTableTime(String component)
    {
        return DataMetric.timeInstance(component, "createTableTime");
    }

    /**
     * Returns a timeInstance of the deleteDatabaseTime.
     */
    public static DataMetric deleteDatabaseTime(String component)
    {
        return DataMetric.timeInstance(component, "deleteDatabaseTime");
    }

    /**
     * Returns a timeInstance of the deleteEntityTime.
     */
    public static DataMetric deleteEntityTime(String component)
    {
        return DataMetric.timeInstance(component, "deleteEntityTime");
    }

    /**
     * Returns a timeInstance of the deleteLinkTime.
     */
    public static DataMetric deleteLinkTime(String component)
    {
        return DataMetric.timeInstance(component, "deleteLinkTime");
    }

    /**
     * Returns a timeInstance of the deleteStreamTime.
     */
    public static DataMetric deleteStreamTime(String component)
    {
        return DataMetric.timeInstance(component, "deleteStreamTime");
    }

    /**
     * Returns a byteInstance of the deltaDownloadBytes.
     */
    public static DataMetric deltaDownloadBytes(String component)
    {
        return DataMetric.byteInstance(component, "deltaDownloadBytes");
    }

    /**
     * Returns a byteInstance of the deltaDownloadBytes_gzip.
     */
    public static DataMetric deltaDownloadBytes_gzip(String component)
    {
        return DataMetric.byteInstance(component, "deltaDownloadBytes_gzip");
    }

    /**
     * Returns a rowInstance of the deltaDownloadRows.
     */
    public static DataMetric deltaDownloadRows(String component)
    {
        return DataMetric.rowInstance(component, "deltaDownloadRows");
    }

    /**
     * Returns a timeInstance of the deltaDownloadTime.
     */
    public static DataMetric deltaDownloadTime(String component)
    {
        return DataMetric.timeInstance(component, "deltaDownloadTime");
    }

    /**
     * Returns a timeInstance of the downloadMediaTime.
     */
    public static DataMetric downloadMediaTime(String component)
    {
        return DataMetric.timeInstance(component, "downloadMediaTime");
    }

    /**
     * Returns a timeInstance of the downloadPhaseTime.
     */
    public static DataMetric downloadPhaseTime(String component)
    {
        return DataMetric.timeInstance(component, "downloadPhaseTime");
    }

    /**
     * Returns a timeInstance of the downloadStreamTime.
     */
    public static DataMetric downloadStreamTime(String component)
    {
        return DataMetric.timeInstance(component, "downloadStreamTime");
    }

    /**
     * Returns a entityInstance of the metric name.
     */
    public static DataMetric entityInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "ENTITY");
    }

    /**
     * Returns an errorInstance of the metric name.
     */
    public static String errorMetricName(String metric, RuntimeException e)
    {
        int status = 0; // default: unknown status code
        if (e instanceof DataServiceException)
        {
            status = ((DataServiceException)e).getStatus();
        }
        // A status of 0 means either not a DataServiceException or no status. Both fall back to
        // the class name. For example, "executeQueryTime" with status 404 gives
        // "executeQueryTime:HTTP:404".
        if (status != 0)
        {
            return CharBuffer.join3(metric, ":HTTP:", IntFunction.toString(status)); // metric:HTTP:408
        }
        else
        {
            return CharBuffer.join3(metric, ":", ClassName.unqualified(e)); // metric:DataSocketException
        }
    }

    /**
     * Returns an errorInstance of the metric name.
     */
    public static DataMetric errorInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "ERROR");
    }

    /**
     * Returns a timeInstance of the executeMethodTime.
     */
    public static DataMetric executeMethodTime(String component)
    {
        return DataMetric.timeInstance(component, "executeMethodTime");
    }

    /**
     * Returns a timeInstance of the executeQueryTime.
     */
    public static DataMetric executeQueryTime(String component)
    {
        return DataMetric.timeInstance(component, "executeQueryTime");
    }

    /**
     * Returns a byteInstance of the fetchMetadataSize.
     */
    public static DataMetric fetchMetadataSize(String component)
    {
        return DataMetric.byteInstance(component, "fetchMetadataSize");
    }

    /**
     * Returns a byteInstance of the fetchMetadataSize_gzip.
     */
    public static DataMetric fetchMetadataSize_gzip(String component)
    {
        return DataMetric.byteInstance(component, "fetchMetadataSize_gzip");
    }

    /**
     * Returns a timeInstance of the fetchMetadataTime.
     */
    public static DataMetric fetchMetadataTime(String component)
    {
        return DataMetric.timeInstance(component, "fetchMetadataTime");
    }

    /**
     * Returns a linkInstance of the followedNextLink.
     */
    public static DataMetric followedNextLink(String component)
    {
        return DataMetric.linkInstance(component, "followedNextLink");
    }

    /**
     * Returns the component name of the metric collected.
     */
    public String getComponent()
    {
        return get_component();
    }

    /**
     * Returns the metric instance for the component, metric name and unit.
     */
    public static DataMetric getInstance(String component, String metricName, String metricUnit)
    {
        return DataMetric.getMetric(component, metricName, metricUnit); // create/return DataMetric
    }

    /**
     * Returns the maximum of the metric collected.
     */
    public long getMaximum()
    {
        synchronized (this)
        {
            return get_maximum();
        }
    }

    /**
     * Returns/creates a metric instance based on name, etc.
     */
    static DataMetric getMetric(String component, String metric, String unit)
    {
        synchronized (DataMetric.class)
        {
            // The unit is not part of the key. A later request with the same component and metric
            // but another unit gets the first instance, which keeps its original unit.
            String name = CharBuffer.join3(component, ":", metric);
            DataMetricMap metrics = DataMetric.statsMap;
            DataMetric metricObject = metrics.get(name); // could be null
            if (metricObject != null)
            {
                return metricObject;
            }
            // The check and the insert happen under one class lock, so two threads asking for the
            // same name get the same instance.
            metricObject = newDataMetric(unit, metric, component);
            metrics.set(name, metricObject);
            return metricObject;
        }
    }

    /**
     * Returns the metric name of the metric collected.
     */
    public String getMetric()
    {
        return get_metric();
    }

    /**
     * Returns the minimum of the metric collected.
     */
    public long getMinimum()
    {
        synchronized (this)
        {
            return get_minimum();
        }
    }

    /**
     * Returns the sum of the metric collected.
     */
    public long getSum()
    {
        synchronized (this)
        {
            return get_sum();
        }
    }

    /**
     * Returns the unit of the metric collected.
     */
    public String getUnit()
    {
        return get_unit();
    }

    /**
     * Returns a byteInstance of the initialDownloadBytes.
     */
    public static DataMetric initialDownloadBytes(String component)
    {
        return DataMetric.byteInstance(component, "initialDownloadBytes");
    }

    /**
     * Returns a byteInstance of the initialDownloadBytes_gzip.
     */
    public static DataMetric initialDownloadBytes_gzip(String component)
    {
        return DataMetric.byteInstance(component, "initialDownloadBytes_gzip");
    }

    /**
     * Returns a rowInstance of the initialDownloadRows.
     */
    public static DataMetric initialDownloadRows(String component)
    {
        return DataMetric.rowInstance(component, "initialDownloadRows");
    }

    /**
     * Returns a timeInstance of the initialDownloadTime.
     */
    public static DataMetric initialDownloadTime(String component)
    {
        return DataMetric.timeInstance(component, "initialDownloadTime");
    }

    /**
     * Returns a linkInstance of the metric name.
     */
    public static DataMetric linkInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "LINK");
    }

    /**
     * Returns a timeInstance of the loadMetadataTime.
     */
    public static DataMetric loadMetadataTime(String component)
    {
        return DataMetric.timeInstance(component, "loadMetadataTime");
    }

    /**
     * Logs all DataMetrics in CSV format.
     */
    public static void logAll()
    {
        CharBuffer buffer = new CharBuffer();
        DataMetric.writeAll(buffer);
        // Trimming removes the trailing newline first, so the split yields no empty last line. The
        // last line is the METRICS END marker.
        StringList lines = StringList.split(StringFunction.trim(buffer.toString()), "\n");
        StringList nolast = lines.slice(0, -1);
        String last = lines.last();
        // The body and the END marker are logged in two separate calls.
        DebugConsole.log(nolast.join("\n"));
        DebugConsole.log(last);
    }

    /**
     * Returns a byteInstance of the methodResultBytes.
     */
    public static DataMetric methodResultBytes(String component)
    {
        return DataMetric.byteInstance(component, "methodResultBytes");
    }

    /**
     * Returns a byteInstance of the methodResultBytes_gzip.
     */
    public static DataMetric methodResultBytes_gzip(String component)
    {
        return DataMetric.byteInstance(component, "methodResultBytes_gzip");
    }

    /**
     * Returns a timeInstance of the parseMetadataTime.
     */
    public static DataMetric parseMetadataTime(String component)
    {
        return DataMetric.timeInstance(component, "parseMetadataTime");
    }

    /**
     * Returns a timeInstance of the pingServerTime.
     */
    public static DataMetric pingServerTime(String component)
    {
        return DataMetric.timeInstance(component, "pingServerTime");
    }

    /**
     * Returns a byteInstance of the queryResultBytes.
     */
    public static DataMetric queryResultBytes(String component)
    {
        return DataMetric.byteInstance(component, "queryResultBytes");
    }

    /**
     * Returns a byteInstance of the queryResultBytes_gzip.
     */
    public static DataMetric queryResultBytes_gzip(String component)
    {
        return DataMetric.byteInstance(component, "queryResultBytes_gzip");
    }

    /**
     * Returns a rowInstance of the queryResultRows.
     */
    public static DataMetric queryResultRows(String component)
    {
        return DataMetric.rowInstance(component, "queryResultRows");
    }

    /**
     * Returns a requestInstance of the metric name.
     */
    public static DataMetric requestInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "REQUEST");
    }

    /**
     * Resets values of this metric.
     */
    public void reset()
    {
        synchronized (this)
        {
            // The minimum and maximum are zeroed too. The next add sees a count of 1 and sets both
            // bounds from its value.
            set_count(0L);
            set_sum(0L);
            set_minimum(0L);
            set_maximum(0L);
        }
    }

    /**
     * Resets values of all DataMetrics.
     */
    public static void resetAll()
    {
        synchronized (DataMetric.class)
        {
            // Reset metrics stay registered. Later getInstance calls return the same objects.
            DataMetricList metrics = DataMetric.statsMap.values();
            int i = 0;
            int n = metrics.length();
            while (i < n)
            {
                DataMetric metric = metrics.get(i);
                metric.reset();
                ++i;
            }
        }
    }

    /**
     * Returns a rowInstance of the metric name.
     */
    public static DataMetric rowInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "ROW");
    }

    /**
     * Returns a timeInstance of the selectEntityTime.
     */
    public static DataMetric selectEntityTime(String component)
    {
        return DataMetric.timeInstance(component, "selectEntityTime");
    }

    /**
     * Returns a timeInstance of the metric name.
     */
    public static DataMetric timeInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "MICROSECOND");
    }

    /**
     * Returns a timeInstance of the updateEntityTime.
     */
    public static DataMetric updateEntityTime(String component)
    {
        return DataMetric.timeInstance(component, "updateEntityTime");
    }

    /**
     * Returns a timeInstance of the updateLinkTime.
     */
    public static DataMetric updateLinkTime(String component)
    {
        return DataMetric.timeInstance(component, "updateLinkTime");
    }

    /**
     * Returns a timeInstance of the uploadMediaTime.
     */
    public static DataMetric uploadMediaTime(String component)
    {
        return DataMetric.timeInstance(component, "uploadMediaTime");
    }

    /**
     * Returns a timeInstance of the uploadStreamTime.
     */
    public static DataMetric uploadStreamTime(String component)
    {
        return DataMetric.timeInstance(component, "uploadStreamTime");
    }

    /**
     * Returns a timeInstance of the uploadTime.
     */
    public static DataMetric uploadTime(String component)
    {
        return DataMetric.timeInstance(component, "uploadTime");
    }

    /**
     * Returns a timeInstance of the upsertEntityTime.
     */
    public static DataMetric upsertEntityTime(String component)
    {
        return DataMetric.timeInstance(component, "upsertEntityTime");
    }

    /**
     * Returns a warningInstance of the metric name.
     */
    public static DataMetric warningInstance(String component, String metric)
    {
        return DataMetric.getInstance(component, metric, "WARNING");
    }

    /**
     * Writes this metric object in CSV format.
     */
    public void write(CharBuffer buffer)
    {
        synchronized (this)
        {
            // A metric with no data writes nothing at all, not even an empty row.
            if (get_count() == 0L)
            {
                return; // no data
            }
            buffer.append(get_component());
            buffer.append(",");
            buffer.append(get_metric());
            buffer.append(",");
            buffer.append(get_unit());
            buffer.append(",");
            buffer.append(LongFunction.toString(get_count()));
            buffer.append(",");
            buffer.append(LongFunction.toString(get_sum()));
            buffer.append(",");
            // The average is sum divided by count, shown with two decimals. For example, a sum of
            // 8 over a count of 3 gives "2.67".
            buffer.append(get_count() == 0L ? "0" : DoubleFunction.toFixed((((double)get_sum()) / get_count()), 2));
            buffer.append(",");
            buffer.append(LongFunction.toString(get_minimum()));
            buffer.append(",");
            buffer.append(LongFunction.toString(get_maximum()));
            buffer.append("\n");
        }
    }

    /**
     * Writes out all DataMetrics in CSV format.
     */
    public static void writeAll(CharBuffer buffer)
    {
        synchronized (DataMetric.class)
        {
            // The same timestamp text ends both the BEGIN and END marker lines, so the two can be
            // matched.
            String epoch = CharBuffer.join2(" at ", ObjectFunction.toString(GlobalDateTime.now()));
            buffer.append(CharBuffer.join3("--------------- METRICS BEGIN", epoch, " ---------------\n"));
            // The column order here must match the order of fields appended in write.
            buffer.append("component,metric,unit,count,sum,average,minimum,maximum\n");
            // Collect copies of global DataMetric objects that have count > 0.
            DataMetricList sortedList = new DataMetricList();
            DataMetricList metricsList = DataMetric.statsMap.values();
            int i = 0;
            int n = metricsList.length();
            while (i < n)
            {
                DataMetric metric = metricsList.get(i);
                // Copies are taken under each metric's lock, so every row shows one consistent
                // state. The registered metrics are not changed.
                DataMetric copy = metric.copy();
                if (copy.get_count() != 0L)
                {
                    sortedList.add(copy);
                }
                ++i;
            }
            // Only the list of copies is sorted. The registry itself is left in its own order.
            sortedList.sort();
            int j = 0;
            int nn = sortedList.length();
            while (j < nn)
            {
                DataMetric sortedMetric = sortedList.get(j);
                sortedMetric.write(buffer);
                ++j;
            }
            buffer.append(CharBuffer.join3("--------------- METRICS END", epoch, " ---------------\n"));
        }
    }

    // convenience
    private static DataMetric newDataMetric(String unit, String metric, String component)
    {
        // The parameter order is unit, metric, component. All counters start at zero.
        DataMetric object = new DataMetric();
        object.set_unit(unit);
        object.set_metric(metric);
        object.set_component(component);
        return object;
    }
}
