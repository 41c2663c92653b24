/*
 * Writes text to a file as UTF-8 by encoding each char or string to bytes and handing them to a
 * DataFileWriter, which owns the file and its buffer. Instances come only from open. flush and
 * close pass straight through to that writer.
 */
package com.sap.cloud.mobile.odata.file;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.core.UTF8;

/**
 * Writes text to a file (created or replaced) in UTF-8.
 */
public class TextFileWriter extends CharStream {
    private DataFileWriter output;

    private TextFileWriter() {
    }

    public static TextFileWriter open(String fileName) {
        TextFileWriter self = new TextFileWriter();
        self.output = DataFileWriter.open(fileName);
        // Copies the name the byte writer resolved, not the raw argument.
        self.setFileName(self.output.getFileName());
        return self;
    }

    @Override
    public void close() {
        output.close();
    }

    @Override
    public void flush() {
        output.flush();
    }

    @Override
    public void writeChar(char symbol) {
        // Turns the char into a one-character string so it goes through the same UTF-8 encoder as
        // writeString.
        output.writeBinary(UTF8.toBinary(String.valueOf(symbol)));
    }

    @Override
    public void writeString(String text) {
        output.writeBinary(UTF8.toBinary(text));
    }
}
