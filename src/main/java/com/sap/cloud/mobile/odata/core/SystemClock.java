/*
 * Reads wall-clock time since the Unix epoch, in milliseconds or in microseconds.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class SystemClock {
    public static long milliTime() {
        return System.currentTimeMillis();
    }

    public static long microTime() {
        java.time.Instant now = java.time.Instant.now();
        // Nanoseconds below a whole microsecond are dropped by the integer division.
        return now.getEpochSecond() * 1000000L + now.getNano() / 1000;
    }
}
