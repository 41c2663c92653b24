package com.sap.cloud.mobile.odata;

/**
 * Times of day as numbers, with an optional zone offset in minutes that is subtracted.
 */
abstract class TimeNumber {
    static final long NANOS_PER_DAY = 86400000000000L;

    static long getSeconds(int hour, int minute, int second, int offsetMinutes) {
        return ((hour * 60L + minute - offsetMinutes) * 60L) + second;
    }

    static long getMillis(int hour, int minute, int second, int nano, int offsetMinutes) {
        return getSeconds(hour, minute, second, offsetMinutes) * 1000L + nano / 1000000;
    }

    static long fromFields(int hour, int minute, int second, long nanos, int offsetMinutes) {
        return getSeconds(hour, minute, second, offsetMinutes) * 1000000000L + nanos;
    }

    /**
     * The time of day for nanoseconds since midnight (0 .. one day).
     */
    static LocalTime toLocalTime(long nanos) {
        long seconds = nanos / 1000000000L;
        int nano = (int) (nanos % 1000000000L);
        return LocalTime.of((int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60), nano);
    }
}
