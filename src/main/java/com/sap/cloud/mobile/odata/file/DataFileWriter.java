/*
 * Writes bytes to a file through a buffered stream and turns every IOException into a
 * FileException that wraps a RuntimeIOException. Callers get an instance only from open, which
 * resolves the name through FileManager and opens the file at once. Writes then go to the buffer,
 * and flush or close pushes them to the file.
 */
package com.sap.cloud.mobile.odata.file;

import com.sap.cloud.mobile.odata.ByteStream;
import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes to a file (created or replaced).
 */
public class DataFileWriter extends ByteStream {
    /**
     * Set only by open. Because the stream is buffered, written bytes may not reach the file until
     * flush or close.
     */
    private OutputStream output;

    /**
     * Private, so open is the only way to get a writer whose stream is already set.
     */
    private DataFileWriter() {
    }

    public static DataFileWriter open(String fileName) {
        String resolved = FileManager.resolveName(fileName);
        DataFileWriter self = new DataFileWriter();
        self.setFileName(resolved);
        try {
            // FileOutputStream creates the file or truncates an existing one. A file that cannot
            // be opened fails here rather than at the first write.
            self.output = new BufferedOutputStream(new FileOutputStream(resolved));
        } catch (IOException e) {
            throw FileException.withCause(new RuntimeIOException(e));
        }
        return self;
    }

    @Override
    public void close() {
        try {
            output.close();
        } catch (IOException e) {
            throw FileException.withCause(new RuntimeIOException(e));
        }
    }

    @Override
    public void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            throw FileException.withCause(new RuntimeIOException(e));
        }
    }

    @Override
    public void writeByte(byte item) {
        try {
            output.write(item);
        } catch (IOException e) {
            throw FileException.withCause(new RuntimeIOException(e));
        }
    }

    @Override
    public void writeBinary(byte[] array) {
        try {
            output.write(array);
        } catch (IOException e) {
            throw FileException.withCause(new RuntimeIOException(e));
        }
    }
}
