/*
 * Exposes the media stream of a store response as a byte stream, refilling an 8192-byte buffer
 * from the response's stream result each time it runs out. The media type is taken from the
 * response's Content-Type header, and closing the stream closes the response.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.ByteStream;
import com.sap.smp.client.odata.offline.lodata.HeaderName;
import com.sap.smp.client.odata.offline.lodata.Response;
import com.sap.smp.client.odata.offline.lodata.StreamResult;

/**
 * The media stream of a store response, read in chunks from the response's stream result. Closing
 * the stream closes the response.
 */
public class OfflineODataByteStream extends ByteStream {
    private final Response response;
    private final StreamResult stream;
    private final byte[] buffer = new byte[8192];
    private int position;
    private int count;

    public OfflineODataByteStream(Response response) {
        this.response = response;
        this.stream = response.getStreamResult();
        setMediaType(response.getHeader(HeaderName.CONTENT_TYPE));
    }

    @Override
    public int readByte() {
        // A new chunk is read only once every buffered byte has been returned. A read of zero or
        // fewer bytes ends the stream and resets count to 0, so a later call tries to read again.
        if (position == count) {
            count = stream.read(buffer);
            position = 0;
            if (count <= 0) {
                count = 0;
                return -1;
            }
        }
        // Masking with 0xff gives 0 to 255, so a 0xFF byte reads as 255 rather than as -1, the end
        // marker.
        return buffer[position++] & 0xff;
    }

    @Override
    public void close() {
        response.close();
    }
}
