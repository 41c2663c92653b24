/*
 * Covers HttpHeaders.parse and the file helpers. The first test parses a raw response head whose
 * status line yields a "status" entry; names are looked up regardless of case, and repeated
 * headers are joined with commas. The second test writes a text file in a fresh temp directory,
 * copies it, and reads it as lines and as bytes. It then deletes the file, expects FileException
 * when opening it, and removes the directory recursively. The third expects a recursive delete to
 * remove symbolic links to a directory and to a file while what they point to remains.
 */
package com.sap.cloud.mobile.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.mobile.odata.file.DataFileReader;
import com.sap.cloud.mobile.odata.file.FileException;
import com.sap.cloud.mobile.odata.file.FileManager;
import com.sap.cloud.mobile.odata.file.TextFileReader;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import org.junit.Test;

public class ODataHttpFilesTest {
    @Test
    public void parsesHeadersAndStatusLine() {
        HttpHeaders headers = new HttpHeaders();
        // "HTTP/1.1 404 Not Found" gives status "404", and the two Accept lines combine into
        // "a,b".
        headers.parse("HTTP/1.1 404 Not Found\r\nContent-Type: application/json\r\nAccept: a\r\nAccept: b", null);
        assertEquals("404", headers.get("status"));
        // The header was sent as Content-Type but is found by its lower-case name.
        assertEquals("application/json", headers.get("content-type"));
        assertEquals("a,b", headers.get("Accept"));
    }

    @Test
    public void writesReadsCopiesAndDeletesFiles() {
        // The nanoTime suffix gives each run its own directory, so leftovers from an earlier run
        // cannot interfere.
        String dir = new java.io.File(System.getProperty("java.io.tmpdir"), "odata-files-" + System.nanoTime()).getAbsolutePath();
        FileManager.createDirectory(dir);
        String text = dir + "/a.txt";
        CharStream writer = CharStream.fileWriter(text);
        writer.writeString("line 1\nline 2\n");
        writer.close();
        FileManager.copyFile(text, dir + "/b.txt");
        assertEquals(2, TextFileReader.readLines(dir + "/b.txt").length());
        // Decoded as UTF-8, the bytes must equal the written text exactly, newlines included.
        assertEquals("line 1\nline 2\n", new String(DataFileReader.readFile(text), java.nio.charset.StandardCharsets.UTF_8));
        FileManager.deleteFile(text);
        assertTrue(!FileManager.fileExists(text));
        try {
            DataFileReader.open(text);
            throw new AssertionError("expected FileException");
        } catch (FileException expected) {
            // a missing file is reported as a FileException
        }
        // true asks for a recursive delete, since the directory still holds b.txt.
        FileManager.deleteDirectory(dir, true);
        assertTrue(!FileManager.fileExists(dir));
    }

    @Test
    public void deletesLinksInADirectoryButNotWhatTheyLinkTo() throws java.io.IOException {
        java.nio.file.Path root = java.nio.file.Files.createTempDirectory("odata-links");
        java.nio.file.Path kept = java.nio.file.Files.createDirectories(root.resolve("kept/sub"));
        java.nio.file.Files.write(kept.resolve("k.txt"), new byte[] {1});
        java.nio.file.Path dir = java.nio.file.Files.createDirectories(root.resolve("dir"));
        // Both links point into kept, which sits beside dir under root rather than inside it.
        java.nio.file.Files.createSymbolicLink(dir.resolve("toDir"), root.resolve("kept"));
        java.nio.file.Files.createSymbolicLink(dir.resolve("toFile"), kept.resolve("k.txt"));
        FileManager.deleteDirectory(dir.toString(), true);
        assertTrue(!FileManager.fileExists(dir.toString()));
        // k.txt, reachable through both links, must survive deleting dir.
        assertTrue(FileManager.fileExists(kept.resolve("k.txt").toString()));
        // Removes root, and with it kept, once the check is done.
        FileManager.deleteDirectory(root.toString(), true);
    }
}
