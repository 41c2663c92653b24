/*
 * Creates the four stream data types as static constants when the class initializes, each by
 * passing a DataType code and a display name to DataType.newType.
 */
package com.sap.cloud.mobile.odata;

/**
 * The stream data types.
 */
public abstract class StreamDataType {
    public static final DataType BYTE_STREAM = DataType.newType(DataType.BYTE_STREAM, "ByteStream");

    public static final DataType CHAR_STREAM = DataType.newType(DataType.CHAR_STREAM, "CharStream");

    public static final DataType DELTA_STREAM = DataType.newType(DataType.DELTA_STREAM, "DeltaStream");

    public static final DataType STREAM_LINK = DataType.newType(DataType.STREAM_LINK, "StreamLink");
}
