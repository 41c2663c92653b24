/*
 * Keeps two thread-safe counters, one raised for each pooled-connection acquire and one for each
 * release. Acquires minus releases gives the number of connections still out, though the two reads
 * are not taken together atomically.
 */
package com.sap.cloud.mobile.odata;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts how often the SQL provider acquired and released pooled connections.
 */
final class SQLConnectionCounts {
    private final AtomicLong acquireCount = new AtomicLong();
    private final AtomicLong releaseCount = new AtomicLong();

    void incrementAcquireCount() {
        acquireCount.incrementAndGet();
    }

    void incrementReleaseCount() {
        releaseCount.incrementAndGet();
    }

    long getAcquireCount() {
        return acquireCount.get();
    }

    long getReleaseCount() {
        return releaseCount.get();
    }
}
