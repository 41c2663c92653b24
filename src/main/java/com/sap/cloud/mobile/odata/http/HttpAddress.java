/*
 * Splits an absolute URL string into scheme, host, port, path, query and fragment. parse is the
 * only way to build an instance, and the getters then expose the parts. isRelative judges from the
 * scheme syntax alone whether a string has a scheme, and parse rejects any string it calls
 * relative.
 */
package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * The parts of an absolute HTTP URL: scheme://host[:port]path[?query][#fragment].
 */
public class HttpAddress {
    private String scheme = "";
    private String host = "";
    /**
     * -1 marks a URL with no port. Query and fragment use null for absent, so an empty "?" or "#"
     * gives "" instead.
     */
    private int port = -1;
    private String path = "";
    private String query;
    private String fragment;

    private HttpAddress() {
    }

    /**
     * Returns whether `url` has no scheme (e.g. "Customers?$top=1" or "/odata/Customers").
     */
    public static boolean isRelative(String url) {
        int colon = url.indexOf(':');
        // No colon, or a colon as the first char, means no scheme; "Customers?$top=1" gives -1
        // here.
        if (colon <= 0) {
            return true;
        }
        for (int i = 0; i < colon; i++) {
            char c = url.charAt(i);
            boolean ok = Character.isLetter(c) || (i > 0 && (Character.isDigit(c) || c == '+' || c == '-' || c == '.'));
            if (!ok) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses an absolute URL.
     *
     * @throws UsageException if the URL has no scheme or no host.
     */
    public static HttpAddress parse(String url) {
        if (isRelative(url)) {
            throw UsageException.withMessage("Invalid URL (no scheme): " + url);
        }
        HttpAddress a = new HttpAddress();
        int colon = url.indexOf(':');
        // Lower-cased, so "HTTP" is stored as "http".
        a.scheme = url.substring(0, colon).toLowerCase();
        String rest = url.substring(colon + 1);
        if (!rest.startsWith("//")) {
            throw UsageException.withMessage("Invalid URL (no host): " + url);
        }
        rest = rest.substring(2);
        int hash = rest.indexOf('#');
        if (hash != -1) {
            a.fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question != -1) {
            a.query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        int slash = rest.indexOf('/');
        String authority = slash == -1 ? rest : rest.substring(0, slash);
        a.path = slash == -1 ? "/" : rest.substring(slash);
        // Drops any user info. lastIndexOf keeps only the text after the final '@', which gives
        // "host:8080" in the example above.
        int at = authority.lastIndexOf('@');
        if (at != -1) {
            authority = authority.substring(at + 1);
        }
        int portColon = authority.lastIndexOf(':');
        // A colon before a ']' lies inside an IPv6 literal, so "[::1]" keeps its colons and gets
        // no port, while "[::1]:80" gets port 80. Without brackets, indexOf returns -1 and any
        // colon counts as the port separator.
        if (portColon != -1 && authority.indexOf(']') < portColon) {
            String portText = authority.substring(portColon + 1);
            authority = authority.substring(0, portColon);
            try {
                // An empty or non-numeric port, as in "host:" or "host:x", is reported as a bad
                // port.
                a.port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                throw UsageException.withMessage("Invalid URL (bad port): " + url);
            }
        }
        if (authority.length() == 0) {
            throw UsageException.withMessage("Invalid URL (no host): " + url);
        }
        a.host = authority;
        return a;
    }

    public final String getScheme() {
        return scheme;
    }

    public final String getHost() {
        return host;
    }

    /**
     * Returns the port, or -1 if the URL has none.
     */
    public final int getPort() {
        return port;
    }

    /**
     * Returns the path (starting with "/").
     */
    public final String getPath() {
        return path;
    }

    /**
     * Returns the query string (without "?"), or null if the URL has none.
     */
    public final String getQuery() {
        return query;
    }

    public final String getFragment() {
        return fragment;
    }
}
