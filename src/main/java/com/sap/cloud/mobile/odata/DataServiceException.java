package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.http.HttpStatusText;

/**
 * Thrown when the service responds with an error.
 */
public class DataServiceException extends DataException {
    public final ErrorResponse getResponse() {
        return response_;
    }

    /**
     * Returns the status code of the transaction response having the first error, or zero if the problem did not arise
     * in an HTTP transaction.
     */
    public final int getStatus() {
        return status_;
    }

    /**
     * Returns a string describing the current HTTP response status.
     */
    public String getStatusText() {
        return httpStatusText(getStatus());
    }

    private static String httpStatusText(int status) {
        // Zero marks a problem outside an HTTP transaction, so no status text is looked up.
        if (status == 0) {
            return "";
        }

        return HttpStatusText.forCode(status);
    }

    /**
     * Creates a new instance for unimplemented service functionality. This is a special purpose utility to create an
     * exception with status code 501. Applications typically do not use this type or constructor.
     *
     * @param detail Details of the unimplemented functionality.
     */
    public static DataServiceException notImplemented(String detail) {
        // Produces "HTTP status 501 (<status text>); Method Not Implemented: <detail>".
        return Any_as_data_DataServiceException.cast(
            withStatus(501, CharBuffer.join2("Method Not Implemented: ", detail)).safe());
    }

    /**
     * Provides the error response that caused the exception.
     */
    public final void setResponse(ErrorResponse value) {
        this.response_ = value;
    }

    /**
     * The status code of this response.
     */
    public final void setStatus(int value) {
        this.status_ = value;
    }

    /**
     * Creates a new instance for a mismatch between requested value conversion and the service response. This special
     * purpose utility creates an [Exception] with status code 400. Applications typically do not use this type or
     * constructor.
     *
     * @param detail Details of the validation error.
     */
    public static DataServiceException validationError(String detail) {
        // Same shape as notImplemented, with status 400 and the prefix "Data Validation Error: ".
        return Any_as_data_DataServiceException.cast(
            withStatus(400, CharBuffer.join2("Data Validation Error: ", detail)).safe());
    }

    public static DataServiceException withCause(RuntimeException cause) {
        return createWithCause(cause);
    }

    public static DataServiceException withCauseAndMessage(RuntimeException cause, String message) {
        return createWithCauseAndMessage(cause, message);
    }

    /**
     * Creates a new instance for the given message.
     *
     * @param message A description of the exceptional condition.
     */
    public static DataServiceException withMessage(String message) {
        return createWithMessage(message);
    }

    /**
     * Creates a new instance for the given status code and response. Constructor Returns a new instance with the given
     * status Code. If additional detail is provided, this is appended after the status code's default status text.
     *
     * @param status The HTTP status code that caused the exceptional condition.
     * @param detail Additional description of the exceptional condition.
     * @param response The [ErrorResponse] that caused the exceptional condition.
     */
    public static DataServiceException withResponse(int status, String detail, ErrorResponse response) {
        // Status and message are built exactly as by withStatus, and the response is attached
        // afterwards.
        DataServiceException value = withStatus(status, detail);
        value.setResponse(response);
        return value;
    }

    /**
     * Creates a new instance for the given status code. Constructor Returns a new instance with the given status Code.
     *
     * @param status The HTTP status code that caused the exceptional condition.
     */
    public static DataServiceException withStatus(int status) {
        return withStatus(status, null);
    }

    /**
     * Creates a new instance for the given status code. Constructor Returns a new instance with the given status Code.
     * If additional detail is provided, this is appended after the status code's default status text.
     *
     * @param status The HTTP status code that caused the exceptional condition.
     * @param detail Additional description of the exceptional condition.
     */
    public static DataServiceException withStatus(int status, String detail) {
        // A null, empty or whitespace-only detail becomes null and is left out of the message. Any
        // other detail is trimmed.
        String _detail = StringDefault.nullIfEmpty(StringFunction.trim(StringDefault.emptyIfNull(detail)));
        // Message shape: "HTTP status 404 (<status text>); <detail>", with "; <detail>" added only
        // when a detail remains. Status 0 gives "HTTP status 0 ()".
        String text = CharBuffer.join2(
            CharBuffer.join2("HTTP status ", IntFunction.toString(status)),
            CharBuffer.join2(CharBuffer.join2(" (", DataServiceException.httpStatusText(status)), ")"));

        return createWithStatus((_detail != null)
            ? CharBuffer.join2(text, CharBuffer.join2("; ", _detail))
            : text, status);
    }

    private static DataServiceException createWithCause(RuntimeException cause) {
        // The cause goes to the superclass constructor and is also stored with setCause. The
        // message stays null.
        DataServiceException x = new DataServiceException(null, cause);
        x.setCause(cause);
        return x;
    }

    private static DataServiceException createWithCauseAndMessage(RuntimeException cause, String message) {
        DataServiceException x = new DataServiceException(message, cause);
        x.setCause(cause);
        x.setMessage(message);
        return x;
    }

    private static DataServiceException createWithMessage(String message) {
        // The message goes both to the superclass and to setMessage. The status stays 0.
        DataServiceException x = new DataServiceException(message, null);
        x.setMessage(message);
        return x;
    }

    private static DataServiceException createWithStatus(String message, int status) {
        DataServiceException x = new DataServiceException(message, null);
        x.setMessage(message);
        x.setStatus(status);
        return x;
    }

    protected DataServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataServiceException() {
    }

    /**
     * Stays null unless withResponse or setResponse provides it.
     */
    private ErrorResponse response_;
    /**
     * Stays 0 unless set, which covers instances built by withMessage, withCause and
     * withCauseAndMessage.
     */
    private int status_ = 0;
}
