/*
 * Every call builds a new LogToConsole for the name; none is cached.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class LoggerFactory {
    public static Logger getLogger(String name) {
        return new LogToConsole(name);
    }
}
