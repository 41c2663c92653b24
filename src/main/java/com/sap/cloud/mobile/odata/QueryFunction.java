/*
 * Builds, during class initialization, a fixed registry of the 39 query functions with codes 1 to
 * 39, entering each one twice: in the byCode array at its code and in functionMap under its URL
 * name. forCode and forName read these two tables and throw DataQueryException when a lookup
 * misses. Each function carries three things: its code, its URL name and the matching
 * builder-method name.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * A function that can be called in a query expression ($filter, $orderby, ...), identified by
 * code and by name.
 */
public class QueryFunction {
    private int code_;
    private String name_ = "";
    private String method_ = "";

    /**
     * Must be at least the highest code passed to set. Registering code 40 without raising it
     * would throw ArrayIndexOutOfBoundsException during class initialization.
     */
    private static final int MAX_CODE = 39;
    /**
     * Sized MAX_CODE + 1 so that codes index the array directly, leaving slot 0 empty. It must
     * stay declared above functionMap, because static fields are initialized in textual order and
     * initMap writes into this array.
     */
    private static final QueryFunction[] byCode = new QueryFunction[MAX_CODE + 1];

    /**
     * Functions by name.
     */
    public static final QueryFunctionMap functionMap = initMap();

    /**
     * Names are registered in the lower-case form used in URLs. If two calls used the same code,
     * the later one would replace the earlier in byCode.
     */
    private static QueryFunctionMap initMap() {
        QueryFunctionMap map = new QueryFunctionMap();
        set(map, 1, "contains", null);
        set(map, 2, "endswith", "endsWith");
        set(map, 3, "startswith", "startsWith");
        set(map, 4, "length", null);
        set(map, 5, "indexof", "indexOf");
        set(map, 6, "substring", null);
        set(map, 7, "tolower", "toLower");
        set(map, 8, "toupper", "toUpper");
        set(map, 9, "trim", null);
        set(map, 10, "concat", null);
        set(map, 11, "year", null);
        set(map, 12, "month", null);
        set(map, 13, "day", null);
        set(map, 14, "hour", null);
        set(map, 15, "minute", null);
        set(map, 16, "second", null);
        set(map, 17, "fractionalseconds", "fractionalSeconds");
        set(map, 18, "date", null);
        set(map, 19, "time", null);
        set(map, 20, "totaloffsetminutes", "totalOffsetMinutes");
        set(map, 21, "now", null);
        set(map, 22, "mindatetime", "minDateTime");
        set(map, 23, "maxdatetime", "maxDateTime");
        set(map, 24, "round", null);
        set(map, 25, "floor", null);
        set(map, 26, "ceiling", null);
        set(map, 27, "geo.distance", "geoDistance");
        set(map, 28, "geo.length", "geoLength");
        set(map, 29, "geo.intersects", "geoIntersects");
        set(map, 30, "isof", "isOf");
        set(map, 31, "cast", null);
        set(map, 32, "today", null);
        set(map, 33, "startofweek", "startOfWeek");
        set(map, 34, "endofweek", "endOfWeek");
        set(map, 35, "startofmonth", "startOfMonth");
        set(map, 36, "endofmonth", "endOfMonth");
        set(map, 37, "startofyear", "startOfYear");
        set(map, 38, "endofyear", "endOfYear");
        set(map, 39, "replace", null);
        return map;
    }

    private static void set(QueryFunctionMap map, int code, String name, String method) {
        QueryFunction function = new QueryFunction();
        function.code_ = code;
        function.name_ = name;
        // A null method means the builder method has the same name as the URL name. For example,
        // "trim" stays "trim", while "tolower" is given "toLower".
        function.method_ = method == null ? name : method;
        byCode[code] = function;
        map.set(name, function);
    }

    /**
     * Returns the function with this code.
     *
     * @throws DataQueryException if there is none.
     */
    public static QueryFunction forCode(int code) {
        // The range check runs before indexing. Codes such as 0, 40 or -1 therefore give null and
        // the same DataQueryException, not an ArrayIndexOutOfBoundsException.
        QueryFunction function = code >= 1 && code <= MAX_CODE ? byCode[code] : null;
        if (function == null) {
            throw DataQueryException.withMessage("Unknown query function code: " + code);
        }
        return function;
    }

    /**
     * Returns the function with this (lower-case) name.
     *
     * @throws DataQueryException if there is none.
     */
    public static QueryFunction forName(String name) {
        // Expects the name in the lower-case URL form under which it was registered, such as
        // "startswith".
        QueryFunction function = functionMap.get(name);
        if (function == null) {
            throw DataQueryException.withMessage(CharBuffer.join2("Unknown query function name: ", name));
        }
        return function;
    }

    public final int getCode() {
        return code_;
    }

    /**
     * Returns the name used in URLs (e.g. "tolower").
     */
    public final String getName() {
        return name_;
    }

    /**
     * Returns the name of the corresponding builder method (e.g. "toLower").
     */
    public final String getMethod() {
        return method_;
    }

    @Override
    public String toString() {
        // For example, this yields "function 'tolower'".
        return CharBuffer.join3("function '", name_, "'");
    }
}
