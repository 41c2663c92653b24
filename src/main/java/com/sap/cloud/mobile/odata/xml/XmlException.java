/*
 * Signals malformed XML as a DataException; withMessage builds one with no cause and also passes
 * the message to setMessage.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.DataException;

/**
 * Thrown when XML text is not well-formed.
 */
public class XmlException extends DataException {
    protected XmlException(String message, Throwable cause) {
        super(message, cause);
    }

    public static XmlException withMessage(String message) {
        XmlException e = new XmlException(message, null);
        e.setMessage(message);
        return e;
    }
}
