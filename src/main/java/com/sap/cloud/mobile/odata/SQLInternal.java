package com.sap.cloud.mobile.odata;

import java.sql.Timestamp;

/**
 * Conversions between the date/time values of the model and JDBC timestamps. Global date/times
 * are stored as their UTC instant; local date/times as the same wall-clock fields.
 */
abstract class SQLInternal {
    private SQLInternal() {
    }

    static Timestamp timestampFromGlobal(GlobalDateTime value) {
        return Timestamp.from(value.toJavaTime().toInstant());
    }

    static GlobalDateTime timestampToGlobal(Timestamp value) {
        return GlobalDateTime.from(value.toInstant().atOffset(java.time.ZoneOffset.UTC));
    }

    static Timestamp timestampFromLocal(LocalDateTime value) {
        return Timestamp.valueOf(java.time.LocalDateTime.of(value.getYear(), value.getMonth(), value.getDay(),
            value.getHour(), value.getMinute(), value.getSecond(), value.getNano()));
    }

    static LocalDateTime timestampToLocal(Timestamp value) {
        java.time.LocalDateTime t = value.toLocalDateTime();
        return LocalDateTime.of(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(),
            t.getSecond(), t.getNano());
    }
}
