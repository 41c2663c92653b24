/*
 * Maps a status code to its standard reason phrase; HttpRequest.send uses it when a response
 * arrives with an empty message.
 */
package com.sap.cloud.mobile.odata.http;

/**
 * Standard reason phrases of HTTP status codes.
 */
public abstract class HttpStatusText {
    /**
     * The private constructor, together with abstract, keeps the class from being instantiated,
     * leaving only the static lookup.
     */
    private HttpStatusText() {
    }

    /**
     * Returns the reason phrase of a status code, or "" if the code is not a standard one.
     */
    public static String forCode(int code) {
        // Lookup is an exact match on the code, not on its class: 200 gives "OK", but an unlisted
        // code such as 299 or 418 falls to the default.
        switch (code) {
            case 100: return "Continue";
            case 101: return "Switching Protocols";
            case 200: return "OK";
            case 201: return "Created";
            case 202: return "Accepted";
            case 203: return "Non-Authoritative Information";
            case 204: return "No Content";
            case 205: return "Reset Content";
            case 206: return "Partial Content";
            case 300: return "Multiple Choices";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 303: return "See Other";
            case 304: return "Not Modified";
            // 305 and 306 have no case, so they return the empty string.
            case 307: return "Temporary Redirect";
            case 308: return "Permanent Redirect";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 406: return "Not Acceptable";
            case 407: return "Proxy Authentication Required";
            case 408: return "Request Timeout";
            case 409: return "Conflict";
            case 410: return "Gone";
            case 411: return "Length Required";
            case 412: return "Precondition Failed";
            case 413: return "Payload Too Large";
            case 414: return "URI Too Long";
            case 415: return "Unsupported Media Type";
            case 416: return "Range Not Satisfiable";
            case 417: return "Expectation Failed";
            // From 418 to 421 and at 451 there are no cases either; only the codes written here
            // produce a phrase.
            case 422: return "Unprocessable Entity";
            case 428: return "Precondition Required";
            case 429: return "Too Many Requests";
            case 431: return "Request Header Fields Too Large";
            case 500: return "Internal Server Error";
            case 501: return "Not Implemented";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            case 504: return "Gateway Timeout";
            case 505: return "HTTP Version Not Supported";
            // Returning the empty string rather than null lets send store the result directly as
            // the status text.
            default: return "";
        }
    }
}
