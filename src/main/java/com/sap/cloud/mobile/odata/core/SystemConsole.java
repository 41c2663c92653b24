/*
 * Writes text to standard output and reads lines from standard input as UTF-8, through one shared
 * reader that readLine creates on first use.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * The process console.
 */
public abstract class SystemConsole {
    private static java.io.BufferedReader reader;

    public static void write(String text) {
        System.out.print(text);
        // Flushing makes text written without a line end appear at once, for example a prompt.
        System.out.flush();
    }

    public static void writeLine(String text) {
        System.out.println(text);
    }

    /**
     * Synchronized so that two threads cannot both create the reader. Returns null at end of input
     * and wraps an IOException in RuntimeIOException.
     */
    public static synchronized String readLine() {
        try {
            if (reader == null) reader = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8));
            return reader.readLine();
        } catch (java.io.IOException e) {
            throw new RuntimeIOException(e);
        }
    }

    /**
     * Reads a line without echo where a console is attached.
     */
    public static String readPassword() {
        java.io.Console console = System.console();
        if (console != null) {
            char[] chars = console.readPassword();
            return chars == null ? null : new String(chars);
        }
        // With no console attached, as when input is piped, the line is read through readLine and
        // is not hidden.
        return readLine();
    }
}
