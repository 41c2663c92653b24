// Stand-in for the native offline engine's log level (the engine itself, a vendor native library, is not available).
package com.sap.smp.client.odata.offline.lodata;

public enum ClientLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
